/*
 * Flips the playing flag of a CustomPLVideoView on each click and calls updatePlayIcon. The
 * listener makes no player call itself, so acting on the new flag is left to updatePlayIcon.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlayToggleClickListener implements View.OnClickListener {

    final CustomPLVideoView view;

    PlayToggleClickListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View any) {
        NBSEventTraceEngine.onClickEventEnter(any, this);
        view.playing = !view.playing;
        view.updatePlayIcon();
        NBSEventTraceEngine.onClickEventExit();
    }
}
