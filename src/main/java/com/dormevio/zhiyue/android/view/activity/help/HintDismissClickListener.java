/*
 * Swaps a hint for its description on tap. The clicked view hides itself with GONE, so it frees
 * its layout space, and the activity's ll_lhut_desc view is made visible, all between the
 * click-trace engine's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HintDismissClickListener implements View.OnClickListener {

    final HelpTougaoActivity activity;

    HintDismissClickListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, HintDismissClickListener.this);
        v.setVisibility(View.GONE);
        activity.findViewById(R.id.ll_lhut_desc).setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
