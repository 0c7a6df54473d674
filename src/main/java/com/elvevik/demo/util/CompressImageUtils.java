/*
 * Compresses one image with Luban into an app cache folder. compressImage returns at once, and the
 * result arrives through the caller's listener.
 */
package com.elvevik.demo.util;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩工具类
 */
public class CompressImageUtils {
    public static void compressImage(Context context, File file, OnCompressListener listener) {
        // 压缩
        Luban.with(context)
                .load(file)                     // 传人要压缩的图片
                .ignoreBy(150)                     // 设置不压缩的阈值，单位为K
                .setTargetDir(getPath(context))  // 设置压缩后文件存储位置
                .setCompressListener(listener)  // 设置回调
                .launch();
    }

    public static String getPath(Context context) {
        // The path lies under the external cache directory, and mkdirs creates any missing
        // folders.
        String path = context.getExternalCacheDir().getPath() + "/luban/image/";
        new File(path).mkdirs();
        return path;
    }

}
