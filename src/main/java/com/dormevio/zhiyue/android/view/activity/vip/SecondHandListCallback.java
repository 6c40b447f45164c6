/*
 * Puts the result of SecondHandListTask into the fragment's adapter, or marks the load as failed,
 * and shows or hides the empty layout.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** Shows the posts, or the empty state when there is none. */
class SecondHandListCallback implements ZhiyueTask.Callback<PagedList<ArticleBvo>> {

    final MySecondHandFragment fragment;

    SecondHandListCallback(MySecondHandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(PagedList<ArticleBvo> rows, Exception e) {
        if (e != null) {
            fragment.adapter.setLoadFailed();
            return;
        }
        // refresh is always true because the task already returns the rows shown plus the new
        // page. The adapter replaces its whole list instead of appending to it.
        fragment.adapter.setResult(rows.getItems(), rows.isMore(), true);
        // Emptiness is judged on that merged list, so the empty layout shows only when there are
        // no posts at all.
        fragment.emptyLayout.setVisibility(rows.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
