package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.ListView;

/** A long press on the row's area is the list's long press on that row. */
class CollectedSpItemLongClickListener implements View.OnLongClickListener {

    final MyCollectedSpFragment.SpViewHolder holder;

    CollectedSpItemLongClickListener(MyCollectedSpFragment.SpViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Precondition: the row view's direct parent is the ListView. Otherwise this cast throws.
        ListView list = (ListView) holder.view.getParent();
        int position = list.getPositionForView(holder.view);
        // Delegates to the list's long-click listener, which must be set, so a press here acts
        // exactly like one on the row.
        return list.getOnItemLongClickListener().onItemLongClick(list, holder.view, position,
                list.getItemIdAtPosition(position));
    }
}
