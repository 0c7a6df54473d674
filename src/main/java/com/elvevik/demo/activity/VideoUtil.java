/*
 * Hands a video URL to whichever installed app handles video views, passing the title as an extra.
 */
package com.elvevik.demo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a video to the device's player.
 */
public class VideoUtil {

    public static void play(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Data and type are set in one call because setting either alone clears the other.
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
