package com.brarolia.library.callback;

/**
 * 一条命令的结果: 锁的应答数据, 或错误码 (ErrorConstants / StatusConstants) 与出错的命令字
 * (无命令时为 -1)。各 send 方法的回调类型都是它。
 */
public interface SendCallback {
    /**
     * answer excludes the echoed command byte and the status byte.
     */
    void onSuccess(byte[] answer);

    /**
     * command is the frame's first byte widened as a signed value, so 0x90 arrives as -112.
     */
    void onError(int errorCode, String message, int command);
}
