/*
 * MiddleLayer.addCard reports here, with errorInfo taken from the card-status messages.
 */
package com.brarolia.library.api;

/**
 * 添加门卡结果回调
 */
public interface OnAddCardCallback {
    void onAddCardCallback(int errorCode, String errorInfo);
}
