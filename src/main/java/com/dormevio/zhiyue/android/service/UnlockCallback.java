package com.dormevio.zhiyue.android.service;

import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.module.Device;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * The unlock result: whatever it is, the time is recorded for the address (the 10-second gap),
 * and the result is reported to the backend.
 */
class UnlockCallback implements OnUserUnlockCallback {

    final LekaiUnlockService service;
    final Device device;

    UnlockCallback(LekaiUnlockService service, Device device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public void onUserUnlockCallback(int errorCode, String errorInfo, int battery) {
        // Keyed by the Bluetooth address.
        String address = device.getBluetoothDevice().getAddress();
        // Recorded for every result code, failures included.
        service.lastUnlockTimes.put(address, System.currentTimeMillis());
        service.startAsyncRequest(ZhiyueApplication.getInstance().getSettings().getServerUrl()
                + "report/unlock?userId=" + ZhiyueApplication.getInstance().getZhiyueModel().getUserId()
                + "&mac=" + address + "&code=" + errorCode + "&battery=" + battery, "POST");
    }
}
