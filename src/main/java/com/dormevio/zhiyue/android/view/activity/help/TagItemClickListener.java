/*
 * Toggles a tag's selection when its view is tapped, updating selection state kept on the tag
 * selector activity and enabling or disabling its confirm action. In multi-select mode the
 * activity keeps parallel collections of selected views, tag ids and names, capped at three tags.
 * In single-select mode it keeps one selected view and one tag id. Each adapter row gets its own
 * listener holding that row's holder and tag meta.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagItemClickListener implements View.OnClickListener {

    final HelpTagSelectorActivity.TagGroupAdapter parent;
    final HelpTagSelectorActivity.TagGroupAdapter.TagHolder holder;
    final ClipTagFilterMeta meta;

    TagItemClickListener(HelpTagSelectorActivity.TagGroupAdapter parent, HelpTagSelectorActivity.TagGroupAdapter.TagHolder holder, ClipTagFilterMeta meta) {
        this.parent = parent;
        this.holder = holder;
        this.meta = meta;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // singleSelect chooses the mode. Every path except the over-limit toast calls
        // updateConfirmState, enabling confirm while any tag is chosen.
        if (!parent.activity.singleSelect) {
            View selectedView = parent.activity.selectedViews.get(v);
            int selectedCount = parent.activity.selectedTagIds.size();
            // selectedViews maps a view to itself, so a lookup that returns this same view means
            // the tag is already selected and the tap deselects it.
            if (selectedView == v) {
                // 已经选中了,取消选中
                holder.tagView.setActivated(false);
                // The id, name and view are removed together so the three collections stay in
                // step.
                parent.activity.selectedTagIds.remove(meta.getTagId());
                parent.activity.selectedTagNames.remove(meta.getName());
                parent.activity.selectedViews.remove(v);
                if (parent.activity.selectedTagIds.size() == 0) {
                    // 完全没选择
                    parent.activity.updateConfirmState(false);
                } else {
                    parent.activity.updateConfirmState(true);
                }
            } else {
                // 考虑选中数量
                if (selectedCount > 2) {
                    // 不能选择了
                    ToastUtils.showToast(parent.activity,"最多只能选三个标签");
                } else {
                    // 选中
                    holder.tagView.setActivated(true);
                    // Removing before adding keeps each tag present only once, even if its id or
                    // name was already recorded.
                    parent.activity.selectedViews.remove(v);
                    // 删除该id,防止被选中两次
                    parent.activity.selectedTagIds.remove(meta.getTagId());
                    parent.activity.selectedTagNames.remove(meta.getName());

                    parent.activity.selectedViews.put(v, v);
                    parent.activity.selectedTagIds.add(meta.getTagId());
                    parent.activity.selectedTagNames.add(meta.getName());
                    parent.activity.updateConfirmState(true);
                }
            }

        } else {
            // 单选标签的判断
            if (parent.activity.singleSelectedView == null) {
                parent.activity.singleSelectedView = holder.tagView;
                holder.tagView.setActivated(true);
                parent.activity.tagId = meta.getTagId();
                parent.activity.updateConfirmState(true);
            } else {
                // A different tag replaces the current one: the old view is deactivated before the
                // new one is activated and its id stored.
                if (parent.activity.singleSelectedView != holder.tagView) {
                    // 替换单选情况
                    parent.activity.singleSelectedView.setActivated(false);
                    holder.tagView.setActivated(true);
                    parent.activity.singleSelectedView = holder.tagView;
                    parent.activity.tagId = meta.getTagId();
                    parent.activity.updateConfirmState(true);
                } else {
                    // 同一个标签,取消选中
                    holder.tagView.setActivated(false);
                    parent.activity.singleSelectedView = null;
                    // An empty tagId marks that nothing is selected, matching the null
                    // singleSelectedView.
                    parent.activity.tagId = "";
                    parent.activity.updateConfirmState(false);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
