/*
 * Finishes a shop home save. On failure it toasts the screen's action label with the error message
 * and leaves the editor open. On success it sets RESULT_OK and closes the editor, so the screen
 * that started it gets the result.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.VoCorporate;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

class SaveCorporateCallback implements ZhiyueTask.Callback<VoCorporate> {

    final CorporateHomeEditActivity activity;

    SaveCorporateCallback(CorporateHomeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(VoCorporate corporate, Exception e) {
        if (e != null) {
            ToastUtils.showToast(activity, activity.actionLabel + "失败: " + e.getMessage());
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
