/*
 * MiddleLayer.clearCard reports here, with errorInfo taken from the card-status messages.
 */
package com.brarolia.library.api;

/**
 * 删除门卡数据结果回调
 */
public interface OnClearCardCallback {
    void onClearCardCallback(int errorCode, String errorInfo);
}
