/*
 * Toggles mute on a CustomVideoView by passing the negation of its current muted flag to setMute,
 * the same pattern MuteClickListener uses for the other video view.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoMuteClickListener implements View.OnClickListener {

    final CustomVideoView videoView;

    VideoMuteClickListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        videoView.setMute(!videoView.muted);
        NBSEventTraceEngine.onClickEventExit();
    }
}
