/*
 * Checks the phone typed in the add-clerk dialog and starts the clerk submit. It swaps the form
 * for a loading panel, which the submit callback later replaces.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;

class SubmitPhoneListener implements View.OnClickListener {

    final ClerkManagerActivity activity;
    final EditText phoneEdit;
    final Dialog dialog;

    SubmitPhoneListener(ClerkManagerActivity activity, EditText phoneEdit, Dialog dialog) {
        this.activity = activity;
        this.phoneEdit = phoneEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Spaces around the number are trimmed, so only spaces count as blank.
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.show(activity, "请输入手机号");
            // A blank number only shows a toast; the form stays visible and nothing is sent.
            return;
        }
        // the loading panel replaces the form while the clerk is submitted
        dialog.findViewById(R.id.rl_submit_container).setVisibility(View.GONE);
        dialog.findViewById(R.id.rl_loading).setVisibility(View.VISIBLE);
        // The dialog goes along so the submit callback can change its panels when the result
        // arrives.
        activity.submitClerk(phone, dialog);
    }
}
