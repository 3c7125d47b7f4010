/*
 * Only the (Context, AttributeSet) constructor exists, the one layout inflation calls, so the view
 * is meant for XML layouts. A missing font file makes createFromAsset throw.
 */
package com.galnevex.liveearthcam2020.Extras;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in Roboto Regular, from assets/fonts/Roboto-Regular.ttf.
 */
public class RobotoRegular extends AppCompatTextView {

    public RobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
    }
}
