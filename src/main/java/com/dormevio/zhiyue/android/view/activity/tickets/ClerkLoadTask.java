package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.ClerkBean;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** The clerks of the signed-in user's shop. */
class ClerkLoadTask extends ZhiyueTask<PagedList<ClerkBean>> {

    final ClerkManagerActivity activity;

    ClerkLoadTask(ClerkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected PagedList<ClerkBean> fetch() throws Exception {
        return activity.zhiyueModel.list("clerks", ClerkBean.class, 0, "ownerId", activity.zhiyueModel.getUserId());
    }
}
