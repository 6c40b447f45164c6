/*
 * Receives the outcome of a RequestTask started by the unlock service and only logs it: an
 * exception at error level, otherwise the response text at debug level.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/**
 * Logs the backend's answer to a report of the service.
 */
class AsyncResultCallback implements ZhiyueTask.Callback<String> {

    AsyncResultCallback(LekaiUnlockService service) {
    }

    @Override
    public void handle(String result, Exception e) {
        if (e != null) {
            AppLog.e("LekaiUnlockService", "report failed", e);
        } else {
            AppLog.d("LekaiUnlockService", "report: " + result);
        }
    }
}
