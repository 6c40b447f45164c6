package com.brarolia.library.api;

/**
 * 门卡状态回调, status 为 StatusConstants 中的门卡状态
 */
public interface OnCardStatusCallback {
    /**
     * status is SUCCESS, the negated card state, or an error code.
     */
    void onCardStatusCallback(int status, String statusInfo);
}
