package com.dormevio.zhiyue.android.service;

import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.module.Device;

/**
 * A lock was let go (after an unlock, or the link dropped): scanning goes on.
 */
class DisconnectCallback implements OnDisconnectCallback {

    final LekaiUnlockService service;

    DisconnectCallback(LekaiUnlockService service) {
        this.service = service;
    }

    @Override
    public void onDisconnect(Device device) {
        // Restarts scanning on every disconnect, whatever the cause.
        service.edenApi.startScanDevice();
    }
}
