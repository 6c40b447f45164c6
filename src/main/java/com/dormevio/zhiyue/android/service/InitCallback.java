/*
 * Drives the lock SDK's start-up in two steps on one object. initSuccess() asks the service to
 * sync the user's keys, with this same object as the sync callback, and the sync result decides
 * what follows. On success, the service's listener, if any, hears onKeysReady() before scanning
 * starts. On a failure code or a thrown error, it hears onKeysFailed() and no scan is started.
 */
package com.dormevio.zhiyue.android.service;

import com.brarolia.library.ErrorConstants;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.dormevio.zhiyue.android.utils.AppLog;

/**
 * The SDK is up: the user's keys are synced; with keys ready, scanning for locks starts.
 */
class InitCallback implements OnInitSuccessCallback, OnSyncUserKeysCallback {

    final LekaiUnlockService service;

    InitCallback(LekaiUnlockService service) {
        this.service = service;
    }

    @Override
    public void initSuccess() {
        service.syncUserKeys(this);
    }

    @Override
    public void syncResponse(int state, String data) {
        AppLog.d("LekaiUnlockService", "syncResponse " + state);
        // Any state other than SUCCESS counts as a failure, the same as syncFailed().
        if (state != ErrorConstants.SUCCESS) {
            keysFailed();
            return;
        }
        if (service.listener != null) {
            service.listener.onKeysReady();
        }
        service.edenApi.startScanDevice();
    }

    @Override
    public void syncFailed(Throwable e) {
        AppLog.e("LekaiUnlockService", "syncFailed", e);
        keysFailed();
    }

    /**
     * Shared by both failure paths; with no listener set, a failure leaves only the log behind.
     */
    private void keysFailed() {
        if (service.listener != null) {
            service.listener.onKeysFailed();
        }
    }
}
