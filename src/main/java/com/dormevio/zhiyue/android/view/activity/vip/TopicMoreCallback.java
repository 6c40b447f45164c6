/*
 * Handles a next page of the favourites feed. On success the adapter gets the card link passed in
 * and the empty state is updated.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.request.FeedRequest;

/** A next page grows the feed shown; after a failure the footer offers it again. */
class TopicMoreCallback implements FeedRequest.Callback {

    final MyTopicFragment fragment;

    TopicMoreCallback(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(CardLink cardLink, Exception e) {
        if (e != null) {
            ToastUtils.show(fragment.context, "加载失败");
            // A new listener is installed on failure so the footer can trigger loadMore again.
            fragment.listView.setMore(new TopicLoadMoreListener(fragment));
            return;
        }
        fragment.adapter.setCardLink(cardLink);
        // The empty state is judged from the card link just loaded.
        fragment.updateEmptyState(cardLink);
    }
}
