package com.dormevio.zhiyue.android.service;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBluetoothStateListener;
import com.dormevio.zhiyue.android.utils.AppLog;

/**
 * Bluetooth back on: scanning for locks starts again (the SDK stops it when Bluetooth goes off).
 */
class BluetoothStateCallback implements OnBluetoothStateListener {

    final LekaiUnlockService service;

    BluetoothStateCallback(LekaiUnlockService service) {
        this.service = service;
    }

    @Override
    public void onBluetoothState(int state, String callbackMsg) {
        AppLog.d("LekaiUnlockService", "onBluetoothState " + state + " " + callbackMsg);
        // Any other state is only logged; scanning is not stopped here.
        if (state == EdenApi.STATE_ON) {
            service.edenApi.startScanDevice();
        }
    }
}
