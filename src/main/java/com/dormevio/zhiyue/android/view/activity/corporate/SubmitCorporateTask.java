/*
 * Fetches, in the task's background step, the corporate profile for the model's signed-in user id.
 * SubmitCorporateCallback decides what a null result or a found profile leads to.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** The signed-in user's shop home, if there is one. */
class SubmitCorporateTask extends ZhiyueTask<VoCorporateProfile> {

    final CorporateOrPersonalActivity activity;

    SubmitCorporateTask(CorporateOrPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    protected VoCorporateProfile fetch() throws Exception {
        return activity.zhiyueModel.getCorporateProfile(activity.zhiyueModel.getUserId());
    }
}
