/*
 * Ends the contribution screen after a successful action. When the result widget reports back, the
 * activity's result is set to RESULT_OK and it closes through its success-specific finish method.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.widget.ResultWidget;

class ActionResultListener implements ResultWidget.ResultListener {

    final HelpTougaoActivity activity;

    ActionResultListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String redirect) {
        activity.setResult(Activity.RESULT_OK);
        activity.finishAfterSuccess();
    }
}
