package com.brarolia.library.api;

/**
 * 开门结果回调, battery 为锁的电量, 未知时为 -1
 */
public interface OnUserUnlockCallback {
    /**
     * battery is the answer's first byte, and is -1 on every error reply.
     */
    void onUserUnlockCallback(int errorCode, String errorInfo, int battery);
}
