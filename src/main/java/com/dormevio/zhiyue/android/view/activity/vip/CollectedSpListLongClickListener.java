/*
 * A long press on a liked-provider row first asks for confirmation. If the user confirms, a
 * ZhiyueTask deletes the like from the "sp_likes" collection by the item's id. Its callback then
 * shows a failure toast, or removes the row from the fragment's adapter. The adapter, context and
 * app are all read from the fragment at the time of use.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.widget.GuideOverlay;

/** A long press asks whether to drop the like; confirmed, it is dropped on the backend and the row goes. */
class CollectedSpListLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCollectedSpFragment fragment;

    CollectedSpListLongClickListener(MyCollectedSpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is resolved from the adapter list at press time and captured, so the dialog and
        // the delete both act on that provider.
        SpItem item = fragment.adapter.getList().get(position);
        GuideOverlay.showConfirmDialog(fragment.context, LayoutInflater.from(fragment.context), "是否取消收藏",
                item.getName(), "确定", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ZhiyueTask<SpItem>() {
                            @Override
                            protected SpItem fetch() throws Exception {
                                fragment.app.getModel().delete("sp_likes", item.getId());
                                // Returning the item lets the callback look its row up again with
                                // indexOf instead of reusing position, so the row is found even if
                                // the list changed during the request.
                                return item;
                            }
                        }.setCallback(new ZhiyueTask.Callback<SpItem>() {
                            @Override
                            public void handle(SpItem removed, Exception e) {
                                if (e != null) {
                                    ToastUtils.show(fragment.context, "取消收藏失败");
                                } else {
                                    fragment.adapter.remove(fragment.adapter.getList().indexOf(removed));
                                }
                            }
                        }).execute();
                    }
                }, null);
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }
}
