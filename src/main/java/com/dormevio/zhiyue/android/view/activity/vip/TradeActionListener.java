/*
 * Built for one post by the action menu. Any chosen action calls the fragment's closeTrade for
 * that post.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.view.activity.dialog.ActionDialog;
import com.dormevio.zhiyue.android.view.activity.dialog.ActionItem;

/** The menu's one action toggles the trade. */
class TradeActionListener implements ActionDialog.OnActionListener {

    final MySecondHandFragment fragment;
    final ArticleBvo bvo;

    TradeActionListener(MySecondHandFragment fragment, ArticleBvo bvo) {
        this.fragment = fragment;
        this.bvo = bvo;
    }

    @Override
    public void onAction(ActionItem item) {
        // The chosen item is not inspected, so whichever entry is picked, closeTrade runs.
        fragment.closeTrade(bvo);
    }
}
