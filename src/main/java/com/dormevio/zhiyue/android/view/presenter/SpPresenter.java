/*
 * Pages through the items the signed-in user liked from the "sp_likes" list, adding each page to
 * one list kept by the presenter. A load asked for while another runs is dropped and its callback
 * is never called. On success a refresh replaces the list and a next page appends to it; on
 * failure the list is left as it was.
 */
package com.dormevio.zhiyue.android.view.presenter;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The service providers the signed-in user liked, loaded a page at a time into one list; one
 * load runs at a time.
 */
public class SpPresenter {

    public interface Callback {
        /** The list so far and whether more follows, or the load's exception. */
        void onLoaded(List<SpItem> items, boolean more, Exception e);
    }

    private final ZhiyueModel model;
    private final List<SpItem> items = new ArrayList<>();
    /**
     * Set before the task starts and cleared in its callback.
     */
    private boolean loading;

    public SpPresenter(ZhiyueModel model) {
        this.model = model;
    }

    public void load(boolean refresh, Callback callback) {
        if (loading) {
            return;
        }
        loading = true;
        // A next page starts after what is held: with 20 items loaded the offset is 20, while a
        // refresh asks from 0.
        int offset = refresh ? 0 : items.size();
        new ZhiyueTask<PagedList<SpItem>>() {
            @Override
            protected PagedList<SpItem> fetch() throws Exception {
                return model.list("sp_likes", SpItem.class, offset, "userId", model.getUserId());
            }
        }.setCallback(new ZhiyueTask.Callback<PagedList<SpItem>>() {
            @Override
            public void handle(PagedList<SpItem> page, Exception e) {
                // Cleared before the result is looked at, so a failed load can be retried.
                loading = false;
                if (e != null) {
                    // On failure the current list is reported with more set to true alongside the
                    // exception.
                    callback.onLoaded(items, true, e);
                    return;
                }
                // The list is cleared only once the refresh succeeds, so a failed refresh keeps
                // the old items.
                if (refresh) {
                    items.clear();
                }
                items.addAll(page.getItems());
                // The callback receives the presenter's own list, so later loads change what it
                // holds.
                callback.onLoaded(items, page.isMore(), null);
            }
        }).execute();
    }

    /**
     * Same as load(false, callback): appends the next page and is dropped while a load runs.
     */
    public void loadMore(Callback callback) {
        load(false, callback);
    }
}
