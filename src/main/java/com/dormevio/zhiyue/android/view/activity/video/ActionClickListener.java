/*
 * Forwards a click on any bound view to the action listener held by the given CustomPLVideoView.
 * When no listener is set, the click does nothing. The trace engine calls bracket the handling.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionClickListener implements View.OnClickListener {

    final CustomPLVideoView view;

    ActionClickListener(CustomPLVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View any) {
        NBSEventTraceEngine.onClickEventEnter(any, this);
        if (view.actionListener != null) {
            view.actionListener.onAction();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
