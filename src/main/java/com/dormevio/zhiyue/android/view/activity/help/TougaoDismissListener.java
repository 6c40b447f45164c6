/*
 * When the dialog is dismissed, sets RESULT_OK on the activity and closes it through
 * finishAfterDismiss, so cancel, dismiss and success each end through their own finish method.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.DialogInterface;

class TougaoDismissListener implements DialogInterface.OnDismissListener {

    final HelpTougaoActivity activity;

    TougaoDismissListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setResult(Activity.RESULT_OK);
        activity.finishAfterDismiss();
    }
}
