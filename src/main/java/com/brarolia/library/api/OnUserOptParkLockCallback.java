/*
 * Shared by parkUnlock and parkLock; gets KEY_INVALID when no stored key matches.
 */
package com.brarolia.library.api;

/**
 * 车位锁升降结果回调
 */
public interface OnUserOptParkLockCallback {
    void onUserOptParkLockCallback(int errorCode, String errorInfo);
}
