/*
 * MiddleLayer.calibrateTime passes the reply code and message from command() through unchanged.
 */
package com.brarolia.library.api;

/**
 * 校准时间结果回调
 */
public interface OnCalibrateTimeCallback {
    void onCalibrateTimeCallback(int errorCode, String errorInfo);
}
