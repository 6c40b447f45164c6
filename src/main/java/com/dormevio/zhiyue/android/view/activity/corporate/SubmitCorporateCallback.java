/*
 * Handles the lookup of the signed-in user's shop home. An error shows a toast with its message. A
 * found profile opens the editor filled with its shop's fields and auth value. A null profile
 * opens an empty editor that carries only the user id. Both paths open the editor with request
 * code 10086.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.api.model.meta.VoCorporate;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** Opens the shop home editor: filled from the user's shop home, or empty for a new one. */
class SubmitCorporateCallback implements ZhiyueTask.Callback<VoCorporateProfile> {

    final CorporateOrPersonalActivity activity;

    SubmitCorporateCallback(CorporateOrPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(VoCorporateProfile profile, Exception e) {
        // Read before the branches so that both editor paths pass the same user id.
        String userId = activity.zhiyueModel.getUserId();
        if (e != null) {
            ToastUtils.showToast(activity, "加载失败: " + e.getMessage());
        } else if (profile != null) {
            VoCorporate corporate = profile.getCorporate();
            CorporateHomeEditActivity.start(activity, 10086, corporate.getId(), corporate.getName(), corporate.getLogo(),
                    userId, corporate.getDesc(), corporate.getAddress(), corporate.getLbs(), corporate.getTelephone(),
                    corporate.getAuth());
        } else {
            CorporateHomeEditActivity.startWithUserId(activity, 10086, userId);
        }
    }
}
