/*
 * Runs progress refreshes and control hiding for a CustomPLVideoView from queued messages, and
 * ignores any other what value.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {

    final CustomPLVideoView view;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so
     * messages are handled on that thread.
     */
    PlayerHandler(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 10010 refreshes the progress, 10011 hides the controls
        if (msg.what == 10010) {
            view.refreshProgress();
        } else if (msg.what == 10011) {
            view.hide();
        }
    }
}
