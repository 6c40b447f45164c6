/*
 * Builds one page load for the shop's job screen. The constructor runs where the task is created
 * and copies the rows already shown, unless this is a refresh. fetch then asks the backend for the
 * page after those rows and returns the copy with that page appended, keeping the page's more
 * flag.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's job posts to show: the first page on a refresh, else the rows shown and the next
 * page.
 */
class LoadJobsTask extends ZhiyueTask<PagedList<MixFeedItemBvo>> {

    final CorporateHomeJobsActivity activity;
    final String userId;
    /**
     * Snapshot taken at construction, so rows added to the adapter later do not shift the offset
     * of this load.
     */
    final List<MixFeedItemBvo> shown = new ArrayList<>();

    LoadJobsTask(CorporateHomeJobsActivity activity, boolean refresh, String userId) {
        this.activity = activity;
        this.userId = userId;
        if (!refresh) {
            shown.addAll(activity.adapter.jobs);
        }
    }

    @Override
    protected PagedList<MixFeedItemBvo> fetch() throws Exception {
        // The offset is the number of rows kept: with 20 rows shown the request starts at item 20,
        // and on a refresh it starts at 0.
        PagedList<MixFeedItemBvo> page = activity.zhiyueModel.list("jobs", MixFeedItemBvo.class, shown.size(),
                "userId", userId);
        List<MixFeedItemBvo> rows = new ArrayList<>(shown);
        rows.addAll(page.getItems());
        return new PagedList<>(rows, page.isMore());
    }
}
