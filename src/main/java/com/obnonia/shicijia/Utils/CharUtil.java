/*
 * Turns words into hex strings of their UTF-16 code units and uses them to build audio file names
 * and to look up drawable and raw resource IDs by reflection on the nested classes of
 * com.obnonia.primeschool.R. getUNICODEBytes is the shared step: getDrawableId, getFileName,
 * getRawId and getFileNameWithRaw all embed its output in names of the form prefix_hex_suffix. The
 * lookups return -1 when the R class, the nested class or the field is absent. convert2byte and
 * getRandomInt stand apart from the naming path.
 */
package com.obnonia.shicijia.Utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class CharUtil {
    public static String getUNICODEBytes(String text) {
        String result;
        try {
            StringBuilder builder = new StringBuilder();
            byte[] bytes = text.getBytes("unicode");
            // skip the 2-byte BOM, emit each UTF-16 unit as four hex digits
            for(int i = 2; i < bytes.length - 1; i += 2) {
                // Within each two-byte pair, the second byte is written before the first, each
                // padded to two hex digits, so the pair 0x00,0x41 becomes "4100". The loop bound
                // keeps i + 1 inside the array.
                String high = Integer.toHexString(bytes[i + 1]&0xFF);
                int highLen = high.length();
                while(highLen < 2) {
                    builder.append("0");
                    ++highLen;
                }

                builder.append(high);
                String low = Integer.toHexString(bytes[i]&0xFF);
                int lowLen = low.length();
                while(lowLen < 2) {
                    builder.append("0");
                    ++lowLen;
                }

                builder.append(low);
            }

            result = builder.toString();
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
            // Callers concatenate this null as the text "null" into the names they build.
            result = null;
        }

        return result;
    }

    /**
     * The caller must size out to at least text.length() + 1 for the trailing zero. Each char
     * keeps only its low 8 bits. The returned count excludes the terminator.
     */
    public static int convert2byte(String text, byte[] out) {
        int i;
        for(i = 0; i < text.length(); ++i) {
            out[i] = (byte)text.charAt(i);
        }

        out[text.length()] = 0;

        return i;
    }

    public static int getDrawableId(String word) {
        String unicodeBytes = CharUtil.getUNICODEBytes(word);
        Class drawableClass = null;
        try {
            Class[] declaredClasses = Class.forName("com.obnonia.primeschool.R").getDeclaredClasses();
            for(int i = 0; i < declaredClasses.length; ++i) {
                if(declaredClasses[i].getSimpleName().equals("drawable")) {
                    drawableClass = declaredClasses[i];
                    break;
                }
            }

            if(drawableClass != null) {
                try {
                    // Resource fields are static, which is why getInt is called with null. Any
                    // lookup failure falls through to -1.
                    Field field = drawableClass.getField("tracing_picture_" + unicodeBytes);
                    try {
                        return field.getInt(null);
                    }
                    catch(IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    catch(IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                catch(NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(ClassNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Math.random() is below 1, so for a positive bound the value lies in 0 to bound - 1. With
     * bound 0, the clamp returns -1.
     */
    public static int getRandomInt(int bound) {
        int value = (int)(Math.random() * bound);
        if(value == bound) {
            return bound - 1;
        }

        return value;
    }

    public static String getFileName(String word, String suffix) {
        StringBuilder builder = new StringBuilder("audio_");
        builder.append(CharUtil.getUNICODEBytes(word));
        // Both null and empty suffixes fall back to "_one". For example, "A" with no suffix gives
        // "audio_4100_one.mp3".
        if(!TextUtils.isEmpty(suffix)) {
            builder.append("_");
            builder.append(suffix);
        }
        else {
            builder.append("_one");
        }

        builder.append(".mp3");
        System.out.println(builder);
        return builder.toString();
    }

    // 获取资源的ID
    public static int getRawId(String word, String fileName) {
        String unicodeBytes = CharUtil.getUNICODEBytes(word);
        int rId = -1;
        try {
            Class class_R = Class.forName("com.obnonia.primeschool.R");
            Class rawClass = null;
            Class[] declaredClasses = class_R.getDeclaredClasses();
            // 先找到raw文件夹下的class clazz
            for (int i = 0; i < declaredClasses.length; i ++) {
                if (declaredClasses[i].getSimpleName().equals("raw")) {
                    rawClass = declaredClasses[i];
                    break;
                }
            }
            // Unlike getFileName, only a null fileName gives "_one"; an empty one leaves a
            // trailing underscore. No ".mp3" is added, because the name is matched against a field
            // of the raw class.
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("audio_");
                stringBuilder.append(unicodeBytes);
                if (fileName != null) {
                    stringBuilder.append("_");
                    stringBuilder.append(fileName);
                } else {
                    stringBuilder.append("_one");
                }
                // 从raw中查找名为 stringBuilder 的变量
                if (rawClass!=null) {
                    Field field = rawClass.getField(stringBuilder.toString());
                    try {
                        rId = field.getInt(null);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }else {
                    // A missing raw class returns -1 directly. A missing field or a missing R
                    // class leaves rId at its initial -1.
                    return -1;
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return rId;
    }

    public static String getFileNameWithRaw(String word, String name) {
        // The name is hex-encoded like the word, and "_one.mp3" is always appended.
        return "audio_" + CharUtil.getUNICODEBytes(word) + "_" + CharUtil.getUNICODEBytes(name) + "_one.mp3";
    }
}
