/*
 * Lets the user write what they can do and saves it to the backend. start opens the screen for a
 * result, passing the earlier text and a flag. onCreate puts that text in the field and wires the
 * button to submit. submit trims the text and refuses a blank one with a toast; otherwise it
 * builds a JSON object with the user id, the text and the flag, and saves it under "skills". On
 * success the caller gets RESULT_OK and the screen closes; on failure it stays open with a toast
 * carrying the error message.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.google.gson.JsonObject;

/**
 * The personal entry: the user writes what they can do and submits it to the backend.
 */
public class WhatICanDoActivity extends ZhiyueActivity {
    /**
     * Found in onCreate and read by submit, so submit relies on onCreate having run.
     */
    EditText skillEdit;

    /**
     * @param text         what the user wrote before, may be empty
     * @param fromPersonal whether the personal entry opened it
     */
    public static void start(Activity activity, int requestCode, String text, boolean fromPersonal) {
        Intent intent = new Intent(activity, WhatICanDoActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("fromPersonal", fromPersonal);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_i_can_do);
        skillEdit = findViewById(R.id.et_what_i_can_do);
        skillEdit.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.btn_what_i_can_do_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        // Trimming first makes text of only spaces count as blank, and the saved text has no
        // leading or trailing spaces.
        String text = skillEdit.getText().toString().trim();
        if (StringUtils.isBlank(text)) {
            ToastUtils.show(WhatICanDoActivity.this, "请填写你能做什么");
            return;
        }
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        JsonObject skill = new JsonObject();
        skill.addProperty("userId", model.getUserId());
        skill.addProperty("text", text);
        // Defaults to false when the screen was started without the flag.
        skill.addProperty("personal", getIntent().getBooleanExtra("fromPersonal", false));
        new ZhiyueTask<JsonObject>() {
            @Override
            protected JsonObject fetch() throws Exception {
                // What the save returns is not used; the handler only checks whether an exception
                // came back.
                return model.save("skills", skill, JsonObject.class);
            }
        }.setCallback(new ZhiyueTask.Callback<JsonObject>() {
            @Override
            public void handle(JsonObject saved, Exception e) {
                if (e != null) {
                    ToastUtils.show(WhatICanDoActivity.this, "提交失败: " + e.getMessage());
                } else {
                    // Only a successful save reports RESULT_OK to the caller's request code and
                    // closes the screen.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }).execute();
    }
}
