/*
 * Applies the trade state returned by a status request to the post.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.request.TradeStatusRequest;

/** The row shows the trade's new state. */
class TradeStatusCallback implements TradeStatusRequest.Callback {

    final MySecondHandFragment fragment;
    final ArticleBvo bvo;

    TradeStatusCallback(MySecondHandFragment fragment, ArticleBvo bvo) {
        this.fragment = fragment;
        this.bvo = bvo;
    }

    @Override
    public void onUpdated(boolean tradeClosed, Exception e) {
        // On failure a toast is shown and the post keeps its previous state.
        if (e != null) {
            ToastUtils.show(fragment.getActivity(), "操作失败");
            return;
        }
        // The state from the reply is written into the post itself. notifyDataSetChanged then
        // rebinds the rows, so the closed label shows or hides.
        bvo.setTradeClosed(tradeClosed);
        fragment.adapter.notifyDataSetChanged();
    }
}
