/*
 * Consumes every touch on the bound view by returning true, so touches never reach the view's own
 * touch handling or its click listeners.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {

    final CustomPLVideoView view;

    TouchBlockListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
