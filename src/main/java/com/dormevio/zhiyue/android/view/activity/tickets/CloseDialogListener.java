/*
 * Dismisses the dialog it was built with when its view is clicked; the stored screen is not read.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final ClerkManagerActivity activity;
    final Dialog dialog;

    CloseDialogListener(ClerkManagerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
