package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * Binds a phone number to the signed-in user (the sign-in form, sent as a binding), then returns
 * RESULT_OK.
 */
public class VipBindPhoneActivity extends VipLoginActivity {

    /**
     * @param phone  the number to start with, may be empty
     * @param action what the binding is for ("bind"); the screen binds either way
     */
    public static void startForResult(Activity activity, int requestCode, String phone, String action) {
        Intent intent = new Intent(activity, VipBindPhoneActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set up phoneText. A missing extra leaves the field empty.
        phoneText.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    String title() {
        return "绑定手机号";
    }

    @Override
    User send(String phone, String code) throws Exception {
        // Sends the number and code as a binding for the signed-in user instead of a sign-in.
        return ZhiyueApplication.getInstance().getZhiyueModel().bindPhone(phone, code);
    }

    @Override
    int successResult() {
        // RESULT_OK, unlike the 1 that sign-in returns, lets a caller tell which screen finished.
        return RESULT_OK;
    }
}
