/*
 * Holds one Context for its whole life and uses it to set a drawable resource on an ImageView in a
 * single call.
 */
package com.cysanix.laborcode;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Shows the app's bundled drawables in the list rows.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(int resId, ImageView imageView) {
        // Nothing is cached, so each call looks the drawable up again.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
    }
}
