/*
 * Static helpers meant to be called in order: getheightandwidth stores the screen size in the
 * shared static fields, and setSize reads the stored width. Before the first call that width is 0,
 * so every view set that early gets 0 by 0.
 */
package com.galnevex.liveearthcam2020.Extras;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views given against a 1080-pixel-wide design to this screen: getheightandwidth keeps the
 * screen's size, and setSize scales both sides by the screen's width over 1080.
 */
public class HelperResizer {

    public static int width;
    public static int height;

    public static void getheightandwidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is also scaled by the screen width, so the design's aspect ratio is kept.
        // Multiplying before dividing keeps integer precision: on a 720 px screen, 300 by 200
        // becomes 720*300/1080 = 200 by 720*200/1080 = 133.
        params.width = HelperResizer.width * width / 1080;
        params.height = HelperResizer.width * height / 1080;
        view.setLayoutParams(params);
    }
}
