/*
 * In onCreate the form gets its title and submit button, and the SMS listener is attached. The
 * receiver is registered only between onResume and onPause. submit runs the send hook in a
 * ZhiyueTask; on success it starts the unlock service, sets the successResult code and finishes.
 * title, send and successResult are the hooks a subclass overrides to reuse the form, as the
 * bind-phone screen does.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.Receiver.SmsReceiver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in with a phone number and its code. On success the model keeps the user and the screen
 * returns result code 1. While it is shown, the code of a received SMS (its first run of 4 to 8
 * digits) fills the code field.
 */
public class VipLoginActivity extends ZhiyueActivity {
    /**
     * This is the value successResult returns here, for callers to compare against.
     */
    public static final int RESULT_LOGIN = 1;

    EditText phoneText;
    EditText codeText;
    /**
     * The receiver is created with the activity and reused across each resume and pause.
     */
    final SmsReceiver smsReceiver = new SmsReceiver();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VipLoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_phone);
        ((TextView) findViewById(R.id.tv_vip_phone_title)).setText(title());
        phoneText = (EditText) findViewById(R.id.et_vip_phone);
        codeText = (EditText) findViewById(R.id.et_vip_code);
        findViewById(R.id.btn_vip_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        smsReceiver.setSmsListener(new SmsReceiver.SmsListener() {
            @Override
            public void onSmsBody(String smsBody) {
                // find takes the first run of 4 to 8 digits. In "code 482913, valid 5 min" it
                // takes "482913"; a longer run gives its first 8 digits. An SMS with no such run
                // leaves the field unchanged.
                Matcher code = Pattern.compile("\\d{4,8}").matcher(smsBody);
                if (code.find()) {
                    codeText.setText(code.group());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the BROADCAST_SMS permission set, only senders holding that permission can deliver
        // to this receiver.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"),
                "android.permission.BROADCAST_SMS", null);
    }

    @Override
    protected void onPause() {
        // This pairs with the registration in onResume; Android throws if a receiver that is not
        // registered is unregistered.
        unregisterReceiver(smsReceiver);
        super.onPause();
    }

    void submit() {
        String phone = phoneText.getText().toString().trim();
        // Only the phone is required; the code is sent as typed, even if empty.
        if (StringUtils.isBlank(phone)) {
            ToastUtils.show(VipLoginActivity.this, "请输入手机号");
            return;
        }
        String code = codeText.getText().toString().trim();
        new ZhiyueTask<User>() {
            @Override
            protected User fetch() throws Exception {
                return send(phone, code);
            }
        }.setCallback(new ZhiyueTask.Callback<User>() {
            @Override
            public void handle(User user, Exception e) {
                if (e != null) {
                    // The failure text starts with the screen's title, so the bind screen reports
                    // 绑定手机号 failing.
                    ToastUtils.show(VipLoginActivity.this, title() + "失败: " + e.getMessage());
                } else {
                    ZhiyueApplication.getInstance().startUnlockService();
                    // The result must be set before finish so the calling activity receives it.
                    setResult(successResult());
                    finish();
                }
            }
        }).execute();
    }

    /**
     * Hook for the screen title and the failure message prefix.
     */
    String title() {
        return "登录";
    }

    /**
     * Hook run off the form's click; it returns the signed-in user or throws, and the error's
     * message is shown.
     */
    User send(String phone, String code) throws Exception {
        return ZhiyueApplication.getInstance().getZhiyueModel().login(phone, code);
    }

    /**
     * Hook for the result code returned to the caller on success.
     */
    int successResult() {
        return RESULT_LOGIN;
    }
}
