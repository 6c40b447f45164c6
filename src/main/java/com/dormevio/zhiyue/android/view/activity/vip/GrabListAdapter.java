/*
 * A paged adapter for the user's grab articles. The PagedListAdapter base gets the loader, list
 * view and header, and does the paging. The two overrides only forward row creation and filling to
 * the GrabItemBuilder.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.commen.ListItemHolders;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;

/** The user's grab posts; the builder makes and fills the rows. */
class GrabListAdapter extends PagedListAdapter<Article> {

    final GrabItemBuilder builder;

    GrabListAdapter(MyGrabFragment fragment, Activity activity, int layoutRes, LoadMoreListView listView, View header,
                    Loader loader, GrabItemBuilder builder) {
        super(activity, layoutRes, listView, header, loader);
        this.builder = builder;
    }

    @Override
    protected ListItemHolders.ListItemViewHolder createHolder(View row) {
        return builder.createHolder(row);
    }

    @Override
    protected void bind(ListItemHolders.ListItemViewHolder holder, Article article) {
        // The cast holds as long as holders come from createHolder above, which only makes
        // GrabViewHolder instances.
        builder.bind((MyGrabFragment.GrabViewHolder) holder, article);
    }
}
