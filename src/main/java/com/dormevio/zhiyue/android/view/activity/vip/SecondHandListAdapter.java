/*
 * A paged adapter for the user's second-hand posts. The PagedListAdapter base gets the loader,
 * list view and header, and does the paging. The overrides only forward row creation and filling
 * to the SecondHandItemBuilder.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.view.commen.ListItemHolders;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;

/** The user's second-hand posts; the builder makes and fills the rows. */
class SecondHandListAdapter extends PagedListAdapter<ArticleBvo> {

    final SecondHandItemBuilder builder;

    SecondHandListAdapter(MySecondHandFragment fragment, Activity activity, int layoutRes, LoadMoreListView listView,
                          View header, Loader loader, SecondHandItemBuilder builder) {
        super(activity, layoutRes, listView, header, loader);
        this.builder = builder;
    }

    @Override
    protected ListItemHolders.ListItemViewHolder createHolder(View row) {
        return builder.createHolder(row);
    }

    @Override
    protected void bind(ListItemHolders.ListItemViewHolder holder, ArticleBvo bvo) {
        // The cast holds as long as holders come from createHolder above, which only makes
        // SecondHandViewHolder instances.
        builder.bind((MySecondHandFragment.SecondHandViewHolder) holder, bvo);
    }
}
