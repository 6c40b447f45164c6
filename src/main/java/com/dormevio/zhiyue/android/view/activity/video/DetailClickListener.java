/*
 * Records a tracking event for the video shown in a CustomVideoView when clicked.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.dormevio.zhiyue.android.utils.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {

    final CustomVideoView videoView;

    DetailClickListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no videoInfo nothing is tracked. Otherwise its detail field is overwritten with
        // "video" before the object goes to EventTracker, so every tracked event carries that
        // value.
        if (videoView.videoInfo != null) {
            videoView.videoInfo.detail = "video";
            EventTracker.track(videoView.videoInfo);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
