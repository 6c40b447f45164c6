/*
 * Handles the first page of the favourites feed. The refresh indicator stops in every case; on
 * success the adapter gets the new card link and the empty state is updated.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.request.FeedRequest;

/** The first page replaces the feed shown and stamps the update time. */
class TopicFirstPageCallback implements FeedRequest.Callback {

    final MyTopicFragment fragment;

    TopicFirstPageCallback(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(CardLink cardLink, Exception e) {
        fragment.listView.onRefreshComplete();
        if (e != null) {
            ToastUtils.show(fragment.context, "加载失败");
            // On failure the empty state is judged from the card link the manager already holds,
            // so the feed shown before stays as it was.
            fragment.updateEmptyState(fragment.cardLinkManager.getCardLink());
            return;
        }
        fragment.adapter.setCardLink(cardLink);
        // The refresh time is stamped only after a successful load.
        fragment.adapter.updateRefreshTime("更新于");
        fragment.updateEmptyState(cardLink);
    }
}
