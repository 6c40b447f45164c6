package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;

/**
 * Opens the provider's page for a result; the row is remembered, so an unlike there removes it.
 */
class CollectedSpItemClickListener implements View.OnClickListener {

    final MyCollectedSpFragment fragment;
    final int position;
    final SpItem item;

    CollectedSpItemClickListener(MyCollectedSpFragment.SpViewHolder holder, int position, SpItem item) {
        this.fragment = holder.fragment();
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Stored before the page opens so that, when its result comes back, the fragment knows
        // which row an unlike there should remove.
        fragment.removePosition = position;
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())), 1);
    }
}
