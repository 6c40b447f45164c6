package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * A vivo push click's payload, posted as a notification.
 */
class PayloadTask extends NotifyTask {

    PayloadTask(VivoReceiver receiver, String payload) {
        super(ZhiyueApplication.getInstance(), payload, "vivo", false);
    }

    @Override
    public void run() {
        // A click without a payload posts no notification.
        if (content != null) {
            super.run();
        }
    }
}
