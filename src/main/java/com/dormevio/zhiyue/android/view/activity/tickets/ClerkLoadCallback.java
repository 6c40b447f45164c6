/*
 * Applies the result of loading all clerks to the screen. The refresh indicator always ends, a
 * failure shows the retry view, and success hides that view and hands the rows to the screen.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.ClerkBean;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

class ClerkLoadCallback implements ZhiyueTask.Callback<PagedList<ClerkBean>> {

    final ClerkManagerActivity activity;

    ClerkLoadCallback(ClerkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(PagedList<ClerkBean> page, Exception e) {
        // Runs before the error check, so a failed load never leaves the indicator spinning.
        activity.finishRefresh();
        if (e != null) {
            activity.loadFailedHelper.showLoadFailed();
            return;
        }
        activity.loadFailedHelper.hideLoadFailed();
        activity.setData(page.getItems());
    }
}
