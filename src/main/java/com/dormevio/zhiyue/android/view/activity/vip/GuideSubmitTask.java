/*
 * The constructor builds a JSON object holding only the profile fields the guide dialog has values
 * for. fetch then sends it through the model's updateUser and returns the updated user.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.google.gson.JsonObject;

/** Sends what the guide collected (region, birthday, portrait) to the user's profile. */
class GuideSubmitTask extends ZhiyueTask<User> {

    final GuideDialog dialog;
    final JsonObject changes = new JsonObject();

    /**
     * The dialog's values are read once here, so a change made in the dialog after the task is
     * created is not sent.
     */
    GuideSubmitTask(GuideDialog dialog) {
        this.dialog = dialog;
        // Null fields are left out, so the update touches only what was chosen. The region is
        // nested as an object with an id; for example, with only a birthday set the body is
        // {"birth": value}.
        if (dialog.locationValue != null) {
            JsonObject region = new JsonObject();
            region.addProperty("id", dialog.locationValue);
            changes.add("region", region);
        }
        if (dialog.birthdayValue != null) {
            changes.addProperty("birth", dialog.birthdayValue);
        }
        if (dialog.avatar != null) {
            changes.addProperty("avatar", dialog.avatar);
        }
    }

    @Override
    protected User fetch() throws Exception {
        return ZhiyueApplication.getInstance().getZhiyueModel().updateUser(changes);
    }
}
