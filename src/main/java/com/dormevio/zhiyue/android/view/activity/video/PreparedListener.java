/*
 * Configures a CustomPLVideoView's controls once its player reports it is prepared.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import com.pili.pldroid.player.PLMediaPlayer;

class PreparedListener implements PLMediaPlayer.OnPreparedListener {

    final CustomPLVideoView view;

    PreparedListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(PLMediaPlayer mp, int arg1) {
        // Video taller than 1.5 times its width gets display aspect ratio 2; for example, 720x1280
        // qualifies because 1080 < 1280. A square 1080x1080 video keeps the default.
        if (((double) mp.getVideoWidth()) * 1.5d < ((double) mp.getVideoHeight())) {
            view.player.setDisplayAspectRatio(2);
        }
        if (view.preparedCallback != null) {
            view.preparedCallback.onPrepared(mp);
        }
        view.timeView.setText(CustomPLVideoView.formatTime(0));
        // playing follows autoPlay, and the seek bar resumes at the saved progress.
        view.playing = view.autoPlay;
        view.seekBar.setMax((int) mp.getDuration());
        view.seekBar.setProgress(view.progress);
        view.updatePlayIcon();
    }
}
