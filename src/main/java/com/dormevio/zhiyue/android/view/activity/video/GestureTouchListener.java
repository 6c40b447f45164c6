/*
 * Passes every touch on the bound view to the video view's gesture detector, and the detector's
 * result decides whether the touch is consumed.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final CustomPLVideoView view;

    GestureTouchListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return view.mGestureDetector.onTouchEvent(event);
    }
}
