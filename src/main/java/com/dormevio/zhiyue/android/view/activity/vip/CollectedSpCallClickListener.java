/*
 * Tapping the row's call button opens the phone dialer with the provider's number filled in;
 * nothing is dialed until the user confirms there.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;

/** Dials the provider. */
class CollectedSpCallClickListener implements View.OnClickListener {

    final SpItem item;

    CollectedSpCallClickListener(MyCollectedSpFragment.SpViewHolder holder, SpItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The number is appended to "tel:" as returned by the item, with no encoding or check.
        v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTel())));
    }
}
