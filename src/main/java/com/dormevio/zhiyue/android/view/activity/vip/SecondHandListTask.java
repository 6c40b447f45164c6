/*
 * The constructor takes a snapshot of the adapter's rows unless this is a network refresh. fetch
 * then either returns that snapshot or requests the next page.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts to show: on a refresh the first page, else the rows shown and the next page. A
 * cache-only load shows the rows already loaded.
 */
class SecondHandListTask extends ZhiyueTask<PagedList<ArticleBvo>> {

    final MySecondHandFragment fragment;
    final boolean cacheOnly;
    final List<ArticleBvo> shown = new ArrayList<>();

    @SuppressWarnings("unchecked")
    SecondHandListTask(MySecondHandFragment fragment, boolean isRefresh, boolean cacheOnly) {
        this.fragment = fragment;
        this.cacheOnly = cacheOnly;
        // The rows are copied here, not in fetch, so fetch works from this snapshot and not from
        // the live adapter. A plain refresh copies nothing.
        if (!isRefresh || cacheOnly) {
            shown.addAll(fragment.adapter.getItems());
        }
    }

    @Override
    protected PagedList<ArticleBvo> fetch() throws Exception {
        if (cacheOnly) {
            // A cache-only load makes no request and reports no further pages.
            return new PagedList<>(shown, false);
        }
        // The offset is the number of rows already held. With 20 rows shown, it asks from offset
        // 20 and a 10-row page yields 30 rows; a refresh starts at 0.
        PagedList<ArticleBvo> page = fragment.zhiyueModel.list("second_hand", ArticleBvo.class, shown.size(),
                "userId", fragment.zhiyueModel.getUserId(), "tradeType", fragment.tradeType);
        List<ArticleBvo> rows = new ArrayList<>(shown);
        rows.addAll(page.getItems());
        return new PagedList<>(rows, page.isMore());
    }
}
