package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Guides shown over a screen.
 */
public class GuideOverlay {

    /** Shows the picture over the whole screen; a tap dismisses it. */
    public static Dialog show(Activity activity, Drawable guide) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setImageDrawable(guide);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
        return dialog;
    }
}
