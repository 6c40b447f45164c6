/*
 * Activity started by a push notification tap that turns the launching intent into a push payload,
 * queues it as a NotifyTask on the application's TaskRunner and finishes within onCreate. An
 * intent whose data URI has scheme "rong" and isFromPush=true takes the JSON in the "options"
 * extra. It pulls the id and targetId from the "rc" object, records the id with RongPushClient,
 * and wraps "appData" in a PushVO sent with source "rongcloud2". Any other intent forwards its
 * "payload" extra with source "huawei". Each lifecycle override wraps its super call in NBS
 * instrumentation calls.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.ConsoleLogger;
import com.dormevio.zhiyue.android.utils.NumberUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.rong.push.RongPushClient;

import org.json.JSONObject;

/**
 * 华为push 启动
 */
@NBSInstrumented
public class HuaWeiEntryMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                AppLog.d("HuaWeiEntryMessageActivity", "onCreate");
                try {
                    // All four conditions must hold to enter the rong branch; a launch without a
                    // data URI or without the isFromPush parameter goes straight to the payload
                    // path below.
                    if (intent.getData() != null
                            && intent.getData().getScheme() != null
                            && intent.getData().getScheme().equals("rong")
                            && intent.getData().getQueryParameter("isFromPush") != null
                            ) {
                        AppLog.d("HuaWeiEntryMessageActivity", "onCreate  is rong yun");
                        String isFromPush = intent.getData().getQueryParameter("isFromPush");
                        // Any isFromPush value other than "true" also falls through to the payload
                        // path.
                        if (isFromPush.equals("true")) {
                            String content = getIntent().getStringExtra("options");
                            AppLog.d("HuaWeiEntryMessageActivity", "options : " + content);
                            // Unwraps JSON that arrives nested as an escaped string. For example,
                            // {"rc":"{\"id\":\"7\"}"} becomes {"rc":{\"id\":\"7\"}"} after the
                            // first replace, {"rc":{\"id\":\"7\"}} after the second and
                            // {"rc":{"id":"7"}} after the third. A null options extra throws here
                            // and is caught by the outer handler, so the payload path runs
                            // instead.
                            String contentReplace = content.replace("\"{", "{").replace("}\"", "}").replace("\\\"", "\"");
                            AppLog.d("HuaWeiEntryMessageActivity", "options replace : " + contentReplace);
                            try {
                                JSONObject object = NBSJSONObjectInstrumentation.init(contentReplace);
                                JSONObject rcObj = null;

                                // Without an "rc" object nothing is sent, but the activity still
                                // finishes below.
                                if(object.has("rc")) {
                                    rcObj = object.getJSONObject("rc");
                                    AppLog.d("HuaWeiEntryMessageActivity", "rc:" + rcObj);
                                    rcObj.getString("tId");
                                    // getString throws when targetId or id is absent; the catch
                                    // below logs it and no notification is sent.
                                    String targetId =  rcObj.getString("targetId");
                                    String id  = rcObj.getString("id");
                                    if(!TextUtils.isEmpty(id)){
                                        RongPushClient.recordNotificationEvent(id);
                                        AppLog.d("HuaWeiEntryMessageActivity", "pushId:" + id);
                                    }

                                    if(rcObj.has("ext") && rcObj.getJSONObject("ext") != null){
                                        JSONObject ext  = rcObj.getJSONObject("ext");
                                        AppLog.d("HuaWeiEntryMessageActivity", "ext:" + NBSJSONObjectInstrumentation.toString(ext));
                                    }

                                    // pid stays 0 unless the application's app id passes
                                    // TextUtils.isDigitsOnly, in which case it is parsed.
                                    int pid = 0;
                                    long qmid = 1005;

                                    ZhiyueApplication app = ZhiyueApplication.getInstance();
                                    if (TextUtils.isDigitsOnly(app.getAppId())) {
                                        pid = NumberUtils.parseInt(app.getAppId());
                                    }
                                    qmid = NumberUtils.parseLong("" + qmid);
                                    String pushData = "";
                                    // Without appData the PushVO carries an empty msg.
                                    if (object.has("appData")) {
                                            AppLog.d("HuaWeiEntryMessageActivity", "pushData:" +object.getString("appData"));
                                            pushData = object.getString("appData");
                                    }

                                    // The PushVO gets type 1, aid 0, targetId as taskid and the
                                    // current time in milliseconds as ct. Its JSON is then queued
                                    // the same way the payload path queues its string.
                                    PushVO vo = new PushVO();
                                    vo.setPid(pid);
                                    vo.setAid(0L);
                                    vo.setQmid(qmid);
                                    vo.setMsg(pushData);
                                    vo.setType(1);
                                    vo.setTaskid(targetId);
                                    vo.setArticleContent("");
                                    vo.setCt("" + System.currentTimeMillis());
                                    String rongPushMsgStr = JsonUtils.toJson(vo);
                                    AppLog.d("HuaWeiEntryMessageActivity", "rongPushMsgStr : " + rongPushMsgStr);
                                    pushToNotifyService(rongPushMsgStr, "rongcloud2", true);


                                }

                            } catch (Exception e) {
                                AppLog.e("HuaWeiEntryMessageActivity", "onCreate JSON error ", e);
                            }
                            // The rong branch ends here whether or not parsing succeeded, so the
                            // payload path never runs for it. activityCreateEndIns is called
                            // before returning because the return skips the call at the end of
                            // onCreate.
                            finish();
                            NBSAppInstrumentation.activityCreateEndIns();
                            return;
                        }
                    }
                } catch (Exception e) {
                    AppLog.e("HuaWeiEntryMessageActivity", "onCreate  error ", e);
                }

                AppLog.d("HuaWeiEntryMessageActivity", "onCreate  is self");
                // Reached by any intent that is not a rong push with isFromPush "true", and by one
                // whose rong handling threw before its branch could return.
                String content = getIntent().getStringExtra("payload");

                AppLog.d("HuaWeiEntryMessageActivity", "onCreate  is self  content : " + content);
                ConsoleLogger.log("1 、HuaWeiEntryMessageActivity " + content, true);
                if (StringUtils.isNotBlank(content)) { // 是自定义消息，单独启动通知消息
                    pushToNotifyService(content, "huawei", false);
                }
                // 结束本Activity
                finish();
            } else {
                finish();
            }
        } catch (Throwable e) {
            AppLog.e("HuaWeiEntryMessageActivity", "onCreate  error ", e);
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Logs the content and queues a NotifyTask with it, the source label and the isXiaoMi flag;
     * the rong path passes true and the payload path false.
     */
    private void pushToNotifyService(String content, String source, boolean isXiaoMi) {
        AppLog.d("HuaWeiEntryMessageActivity", "toNotifyService  content:" + content);
        getTaskRunner().execute(new NotifyTask(this, content, source, isXiaoMi), true);
    }

    /**
     * The runner is the application's shared TaskRunner, not one owned by this activity.
     */
    TaskRunner getTaskRunner() {
        return ZhiyueApplication.getInstance().getTaskRunner();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
