/*
 * MiddleLayer.entryCardReaderMode reports here, with a message from the card-status table.
 */
package com.brarolia.library.api;

/**
 * 进入刷卡器模式结果回调
 */
public interface OnEntryCardReaderModeCallback {
    void onEntryCardReaderModeCallback(int errorCode, String errorInfo);
}
