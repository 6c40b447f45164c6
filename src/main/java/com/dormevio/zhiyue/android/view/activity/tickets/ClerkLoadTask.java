/*
 * Gathers the clerks of the signed-in owner page by page in one background run, so the screen gets
 * every clerk at once.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.ClerkBean;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

import java.util.ArrayList;
import java.util.List;

/** The clerks of the signed-in user's shop, every page of them. */
class ClerkLoadTask extends ZhiyueTask<PagedList<ClerkBean>> {

    final ClerkManagerActivity activity;

    ClerkLoadTask(ClerkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected PagedList<ClerkBean> fetch() throws Exception {
        List<ClerkBean> clerks = new ArrayList<>();
        PagedList<ClerkBean> page;
        do {
            // The offset is the number of clerks already collected. With pages of 20 and 5, the
            // requests start at 0 and then 20.
            page = activity.zhiyueModel.list("clerks", ClerkBean.class, clerks.size(), "ownerId",
                    activity.zhiyueModel.getUserId());
            clerks.addAll(page.getItems());
        } while (page.isMore());
        // The combined list is returned as one page marked as having no more, so callers never
        // page further.
        return new PagedList<>(clerks, false);
    }
}
