package com.brarolia.library.api;

/**
 * SDK 初始化成功回调: BleService 已绑定
 */
public interface OnInitSuccessCallback {
    /**
     * Until this is called, scans are ignored and connects fail with SDK_INIT_FAIL.
     */
    void initSuccess();
}
