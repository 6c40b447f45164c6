/*
 * Closes the shop-or-personal screen when its back control is clicked; the listener holds that
 * screen only so it can call finish on it.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

class CorporateOrPersonalBackClickListener implements View.OnClickListener {

    final CorporateOrPersonalActivity activity;

    CorporateOrPersonalBackClickListener(CorporateOrPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
