/*
 * Handles a long press on a collected shop. It shows a confirm dialog with the shop's title, and a
 * confirm deletes the collection on the backend in the background. A success removes the row by
 * the returned id and updates the no-data view, while a failure shows a toast and keeps the row.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.widget.GuideOverlay;

/** A long press asks whether to drop the collection; confirmed, it is dropped on the backend and the row goes. */
class CollectedShopLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCollectedShopFragment fragment;

    CollectedShopLongClickListener(MyCollectedShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken at press time and captured, so the later confirm acts on this shop
        // even if the rows change meanwhile.
        OrderItemMetas.OrderItemMeta item = fragment.adapter.getItem(position);
        GuideOverlay.showConfirmDialog(fragment.context, LayoutInflater.from(fragment.context), "是否取消收藏",
                item.getTitle(), "确定", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ZhiyueTask<String>() {
                            @Override
                            protected String fetch() throws Exception {
                                fragment.app.getModel().delete("shop_collects", item.getId());
                                // The returned id is what the callback removes from the adapter.
                                return item.getId();
                            }
                        }.setCallback(new ZhiyueTask.Callback<String>() {
                            @Override
                            public void handle(String removedId, Exception e) {
                                if (e != null) {
                                    ToastUtils.show(fragment.context, "取消收藏失败");
                                } else {
                                    fragment.adapter.remove(removedId);
                                    // Removing the last row shows the no-data view; otherwise it
                                    // stays hidden.
                                    fragment.noDataView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                                }
                            }
                        }).execute();
                    }
                }, null);
        // Returning true tells the list the long press was consumed, so no item click follows it.
        return true;
    }
}
