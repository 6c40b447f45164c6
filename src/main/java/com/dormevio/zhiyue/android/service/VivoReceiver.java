/*
 * Handles vivo push callbacks. When a notification is tapped, its "payload" param is sent as a
 * PayloadTask to the application's TaskRunner. If the application's atomicCount is still below 1,
 * the message is instead queued in pendingMessages and a BindAppInitTask listener is registered
 * with AppInitManager. onReceiveRegId only logs the registration id.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppInitManager;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

public class VivoReceiver extends OpenClientPushMessageReceiver {


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        try {
            String content = msg.getSkipContent();
            String notifyString = "通知点击 msgId " +msg.getMsgId() +" ;customContent=" +content;
            AppLog.d("VivoReceiver","notifyString  " + notifyString);
            AppLog.d("VivoReceiver","onNotificationMessageClicked  " + msg.getContent()+"--"+msg.getParams().get("payload"));

            // 应用尚未初始化完成时，先缓存消息并等待初始化
            if(ZhiyueApplication.getInstance().atomicCount.get() < 1){
                AppLog.d("VivoReceiver","onNotificationMessageClicked atomicCount < 1 ");
                // The queue and the listener are created on the first early click and then reused,
                // so later early clicks share the same list and listener instance.
                if (pendingMessages == null) {
                    pendingMessages = new CopyOnWriteArrayList<>();
                }
                if (appInitListener == null) {
                    appInitListener = new BindAppInitTask(this, context);
                }
                AppInitManager.getInstance().addListener(appInitListener);
                pendingMessages.add(msg);

            }else {
                dispatchPayload(msg.getParams().get("payload"));
            }

        } catch (Throwable e) {
            AppLog.e("VivoReceiver", "onNotificationMessageClicked error ", e);
        }
    }

    private void dispatchPayload(String payload) {
        getTaskRunner().execute(new PayloadTask(this, payload), true);
    }

    TaskRunner getTaskRunner() {
        return ZhiyueApplication.getInstance().getTaskRunner();
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        AppLog.d("VivoReceiver", "onReceiveRegId s " + regId);
    }

    /**
     * Created once and reused; its BindAppInitTask is built with this receiver and the context of
     * the first early click.
     */
    AppInitManager.AppInitListener appInitListener;

    /**
     * Messages tapped before initialization, kept in a copy-on-write list so that iterating it
     * sees a snapshot even if more clicks are appended meanwhile.
     */
    CopyOnWriteArrayList<UPSNotificationMessage> pendingMessages;

}
