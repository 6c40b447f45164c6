/*
 * When the dialog is cancelled, sets the activity's result to RESULT_OK and closes it through its
 * cancel-specific finish method, separate from the dismiss and success paths.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.DialogInterface;

class TougaoCancelListener implements DialogInterface.OnCancelListener {

    final HelpTougaoActivity activity;

    TougaoCancelListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        activity.setResult(Activity.RESULT_OK);
        activity.finishAfterCancel();

    }
}
