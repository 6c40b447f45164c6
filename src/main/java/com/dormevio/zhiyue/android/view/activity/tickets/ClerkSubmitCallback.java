/*
 * Handles the result of adding a clerk inside the add dialog, undoing the loading state that the
 * phone submit listener set.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Dialog;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.ClerkBean;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

class ClerkSubmitCallback implements ZhiyueTask.Callback<ClerkBean> {

    final ClerkManagerActivity activity;
    final Dialog dialog;

    ClerkSubmitCallback(ClerkManagerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void handle(ClerkBean clerk, Exception e) {
        // The loading panel goes in both outcomes, since either the form or the success panel
        // replaces it.
        dialog.findViewById(R.id.rl_loading).setVisibility(View.GONE);
        if (e != null) {
            ToastUtils.show(activity, "提交失败: " + e.getMessage());
            // On failure the form comes back with the phone still typed, so the user can correct
            // it and submit again.
            dialog.findViewById(R.id.rl_submit_container).setVisibility(View.VISIBLE);
            return;
        }
        // On success the dialog stays open showing the success panel, and the list behind it is
        // reloaded to include the new clerk.
        dialog.findViewById(R.id.rl_succeed).setVisibility(View.VISIBLE);
        activity.loadClerks();
    }
}
