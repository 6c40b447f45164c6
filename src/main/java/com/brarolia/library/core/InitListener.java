package com.brarolia.library.core;

/**
 * MiddleLayer 绑定 BleService 完成
 */
public interface InitListener {
    /**
     * Also called at once, without rebinding, when init runs again.
     */
    void onInit();
}
