/*
 * Applies a loaded page of grab articles to the fragment's adapter and shows or hides the empty
 * layout to match.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.request.GrabListRequest;

import java.util.List;

/** Shows the page, or the empty state when the user has no grab of this type. */
class GrabListCallback implements GrabListRequest.Callback {

    final MyGrabFragment fragment;

    GrabListCallback(MyGrabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(List<Article> page, boolean more, boolean refresh, Exception e) {
        // On failure the adapter is only marked as failed, and the empty layout keeps its current
        // visibility.
        if (e != null) {
            fragment.listAdapter.setLoadFailed();
            return;
        }
        fragment.listAdapter.setResult(page, more, refresh);
        // The check uses the adapter's total count after merging, not the page size. An empty
        // later page therefore leaves the list showing.
        if (fragment.listAdapter.getCount() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.setEmpty();
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
    }
}
