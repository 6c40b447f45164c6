/*
 * A tap only shows a fixed toast; the listener changes nothing on the edit screen, so the logo
 * stays as it was loaded.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;

/** A certified shop's logo is the certified one. */
class LogoClickListener implements View.OnClickListener {

    final CorporateHomeEditActivity activity;

    LogoClickListener(CorporateHomeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(activity, "认证商家的Logo不能修改");
    }
}
