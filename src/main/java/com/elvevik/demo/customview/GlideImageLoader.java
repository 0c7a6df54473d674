/*
 * Lets the youth banner library draw each slide with Glide: displayImage loads whatever path
 * object the banner passes into the ImageView it supplies.
 */
package com.elvevik.demo.customview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**banner设置图片
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return null;
    }
}
