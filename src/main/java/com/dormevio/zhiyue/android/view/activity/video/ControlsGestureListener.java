/*
 * Receives gestures from the video view's detector and uses only the show-press event, which
 * toggles the playback controls. Every other callback consumes nothing.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ControlsGestureListener implements GestureDetector.OnGestureListener {

    final CustomPLVideoView view;

    ControlsGestureListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // onShowPress fires once a press is held without moving or lifting, so a quick tap does
        // not toggle. While controls are disabled the press is ignored.
        if (view.controlsEnabled) {
            if (view.controlsVisible) {
                view.hide();
            } else {
                view.show();
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
