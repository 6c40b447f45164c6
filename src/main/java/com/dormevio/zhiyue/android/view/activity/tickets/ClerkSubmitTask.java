/*
 * In the background, looks up the user registered under the given phone number, then saves a clerk
 * record owned by the signed-in user. The record carries that user's name and the phone.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.ClerkBean;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.google.gson.JsonObject;

import java.io.IOException;

/** Adds the user registered with the phone number as a clerk of the signed-in user's shop. */
class ClerkSubmitTask extends ZhiyueTask<ClerkBean> {

    final ClerkManagerActivity activity;
    final String phone;

    ClerkSubmitTask(ClerkManagerActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected ClerkBean fetch() throws Exception {
        // Only the first page, from offset 0, is asked for; a match anywhere on it is enough.
        PagedList<User> users = activity.zhiyueModel.list("users", User.class, 0, "phone", phone);
        if (users.getItems().isEmpty()) {
            // This message reaches the user through the submit callback's failure toast, after its
            // own prefix.
            throw new IOException("该手机号未注册");
        }
        JsonObject clerk = new JsonObject();
        clerk.addProperty("ownerId", activity.zhiyueModel.getUserId());
        // When several users share the phone, the first one listed gives the clerk's name.
        clerk.addProperty("name", users.getItems().get(0).getName());
        clerk.addProperty("phone", phone);
        // The saved record as the backend returns it is the result.
        return activity.zhiyueModel.save("clerks", clerk, ClerkBean.class);
    }
}
