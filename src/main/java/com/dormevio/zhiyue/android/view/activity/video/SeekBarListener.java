/*
 * Links a CustomPLVideoView's seek bar to its player and to the handler's timer messages.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CustomPLVideoView view;

    SeekBarListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player. Programmatic progress updates just refresh the time
        // text.
        if (fromUser) {
            view.player.seekTo((long) progress);
        }
        view.timeView.setText(CustomPLVideoView.formatTime((long) progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, pending refresh and hide messages are cancelled and playback pauses. On
        // release the refresh runs at once, the controls hide after 3000 ms, and playback resumes
        // because playing was left unchanged.
        view.handler.removeMessages(10010);
        view.handler.removeMessages(10011);
        if (view.playing) {
            view.player.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.handler.sendEmptyMessage(10010);
        view.handler.sendEmptyMessageDelayed(10011, 3000);
        if (view.playing) {
            view.player.start();
        }
    }
}
