/*
 * Applies one page of a user's created tickets to the list screen. It keeps the screen's static
 * offset in step with the rows shown, and decides between the failed view, the empty text and the
 * load-more footer.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

class CreateTicketLoadCallback implements ZhiyueTask.Callback<PagedList<MyTicket>> {

    final MyCreateTicketListActivity activity;
    final boolean clearData;

    CreateTicketLoadCallback(MyCreateTicketListActivity activity, boolean clearData) {
        this.activity = activity;
        this.clearData = clearData;
    }

    @Override
    public void handle(PagedList<MyTicket> page, Exception e) {
        // The refresh indicator ends first, in both the success and failure paths.
        activity.finishRefresh();
        if (e != null) {
            // A failed first page shows the retry view; a failed later page keeps the rows and
            // offers the footer again.
            if (clearData) {
                activity.adapter.clearData();
                activity.loadFailedHelper.showLoadFailed();
            } else {
                ToastUtils.show(activity, "加载失败");
                activity.setLoadMoreEnabled(true);
            }
            return;
        }
        activity.loadFailedHelper.hideLoadFailed();
        // Rows are cleared only once the first page has arrived, so the old rows stay until then.
        // The offset restarts at 0 for the count below.
        if (clearData) {
            activity.adapter.clearData();
            MyCreateTicketListActivity.offset = 0;
        }
        activity.setData(page.getItems());
        // The offset counts the rows loaded so far. With 20 rows and a new page of 10 it becomes
        // 30, where the next load-more request starts.
        MyCreateTicketListActivity.offset += page.getItems().size();
        // The count is read after the new rows are added. An empty first page shows the empty
        // text, and the footer then stays in whatever state it had.
        if (activity.adapter.getCount() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.showNoDataText(""); // the empty text says it
        } else {
            // The footer is offered only when the backend reports more pages.
            activity.setLoadMoreEnabled(page.isMore());
        }
    }
}
