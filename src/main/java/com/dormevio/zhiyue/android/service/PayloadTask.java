package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * A vivo push click's payload, posted as a notification.
 */
class PayloadTask extends NotifyTask {

    final VivoReceiver receiver;

    PayloadTask(VivoReceiver receiver, String payload) {
        super(ZhiyueApplication.getInstance(), payload, "vivo", false);
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (content != null) {
            super.run();
        }
    }
}
