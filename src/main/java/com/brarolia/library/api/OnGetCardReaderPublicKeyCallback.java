/*
 * Called after MiddleLayer stores the reader key on success; the key itself isn't passed.
 */
package com.brarolia.library.api;

/**
 * 获取刷卡器公钥结果回调
 */
public interface OnGetCardReaderPublicKeyCallback {
    void onGetCardReaderPublicKeyCallback(int errorCode, String errorInfo);
}
