// Stand-in for the banner's image loading hook.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    // null lets the banner make a plain ImageView.
    public ImageView createImageView(Context context) {
        return null;
    }
}
