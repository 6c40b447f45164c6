/*
 * Click handler that triggers the activity's submit helper, wrapped between the click-trace
 * engine's enter and exit calls. It shares that helper with CancelClickListener, which cancels
 * through it.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {

    final HelpTougaoActivity activity;

    SubmitClickListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, SubmitClickListener.this);
        activity.submitHelper.submit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
