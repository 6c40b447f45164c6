/*
 * Collects the edit screen's form into a JSON object in the constructor, and in fetch saves that
 * object under corporates, returning the saved shop home. The fields are read when the task is
 * built, so edits made after that point are not sent. The id is added only when the screen has
 * one; without it the save creates a new shop home. The owner is always the model's signed-in
 * user.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporate;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.google.gson.JsonObject;

/** Saves the shop home on the backend: a new one, or the one with the screen's id. */
class SaveCorporateTask extends ZhiyueTask<VoCorporate> {

    final CorporateHomeEditActivity activity;
    final JsonObject corporate = new JsonObject();

    SaveCorporateTask(CorporateHomeEditActivity activity) {
        this.activity = activity;
        // read on the main thread, from the form as submitted
        if (activity.id != null) {
            corporate.addProperty("id", activity.id);
        }
        corporate.addProperty("ownerId", ZhiyueApplication.getInstance().getZhiyueModel().getUserId());
        corporate.addProperty("name", activity.shopName);
        corporate.addProperty("desc", activity.desc);
        corporate.addProperty("address", activity.address);
        corporate.addProperty("lbs", activity.lbs);
        corporate.addProperty("telephone", activity.telephone);
        // When auth is 1, the logo the screen already holds is kept. Any other value takes the
        // first picked image, so an empty pick list throws here, before the task runs.
        corporate.addProperty("logo", activity.corporateAuth == 1 ? activity.logo
                : activity.imageSelector.getImageInfos().get(0));
    }

    @Override
    protected VoCorporate fetch() throws Exception {
        return ZhiyueApplication.getInstance().getZhiyueModel().save("corporates", corporate, VoCorporate.class);
    }
}
