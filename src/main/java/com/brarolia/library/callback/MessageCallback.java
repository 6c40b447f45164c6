package com.brarolia.library.callback;

/**
 * 锁对一条命令的应答, 见 {@link SendCallback}
 */
public interface MessageCallback extends SendCallback {
}
