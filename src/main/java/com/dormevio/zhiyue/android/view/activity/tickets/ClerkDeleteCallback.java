/*
 * Handles the result of deleting one clerk: on failure it shows the error's message in a toast; on
 * success it reloads the whole clerk list.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

class ClerkDeleteCallback implements ZhiyueTask.Callback<Long> {

    final ClerkManagerActivity activity;

    ClerkDeleteCallback(ClerkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Long clerkId, Exception e) {
        if (e != null) {
            ToastUtils.show(activity, "删除失败: " + e.getMessage());
            return;
        }
        // The list is fetched again rather than having the row removed locally, so it matches the
        // backend.
        activity.loadClerks();
    }
}
