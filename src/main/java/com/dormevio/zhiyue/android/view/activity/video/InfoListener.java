/*
 * Reacts to player info events for a CustomPLVideoView and always returns false.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

class InfoListener implements PLMediaPlayer.OnInfoListener {

    final CustomPLVideoView view;

    InfoListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(PLMediaPlayer mp, int i, int i1) {
        // Code 8088 on a non-live stream clears the playing flag, rewinds the seek bar to 0 and
        // refreshes the play icon. Code 3 hides the loading view, and other codes are ignored.
        if (i == 8088) {
            if (!view.live) {
                view.playing = false;
                view.seekBar.setProgress(0);
                view.updatePlayIcon();
            }
        } else if (i == 3) {
            view.loadingView.setVisibility(View.GONE);
        }
        return false;
    }
}
