/*
 * Click handler that forwards a tap to the activity's submit helper as a cancel. The call sits
 * between the click-trace engine's enter and exit calls, so the tap is recorded as one traced
 * event.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {

    final HelpTougaoActivity activity;

    CancelClickListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, CancelClickListener.this);
        activity.submitHelper.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
