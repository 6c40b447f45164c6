/*
 * Toggles mute on a CustomPLVideoView by passing the negation of its current muted flag to
 * setMute, so each click flips the state read at that moment.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MuteClickListener implements View.OnClickListener {

    final CustomPLVideoView view;

    MuteClickListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View any) {
        NBSEventTraceEngine.onClickEventEnter(any, this);
        view.setMute(!view.muted);
        NBSEventTraceEngine.onClickEventExit();
    }
}
