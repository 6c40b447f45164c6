/*
 * initCard and initCardPartly both report here, with a card-status message.
 */
package com.brarolia.library.api;

/**
 * 门卡初始化结果回调
 */
public interface OnInitCardCallback {
    void onInitCardCallback(int errorCode, String errorInfo);
}
