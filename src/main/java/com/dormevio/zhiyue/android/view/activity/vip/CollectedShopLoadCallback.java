/*
 * After a successful load of collected shops, shows the no-data view when the adapter has no rows
 * and hides it otherwise. The adapter's row count decides this, and a failed load leaves the view
 * as it was.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** Shows the no-data view while nothing is collected. */
class CollectedShopLoadCallback implements ZhiyueTask.Callback<OrderItemMetas> {

    final MyCollectedShopFragment fragment;

    CollectedShopLoadCallback(MyCollectedShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(OrderItemMetas page, Exception e) {
        if (e == null) {
            fragment.noDataView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
