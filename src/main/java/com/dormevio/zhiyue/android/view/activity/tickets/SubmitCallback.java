/*
 * Handles the result of saving a ticket. A failure shows the error message and re-enables the next
 * button for another try; success reports page statistics and closes the screen with an OK result.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

class SubmitCallback implements ZhiyueTask.Callback<VoTicket> {

    final TicketCreateActivity activity;

    SubmitCallback(TicketCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(VoTicket ticket, Exception e) {
        if (e != null) {
            ToastUtils.show(activity, "提交失败: " + e.getMessage());
            activity.nextButton.setEnabled(true);
            return;
        }
        activity.reportPageStats();
        // The result is set before finish, so the screen that started this one receives it when
        // this one closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
