package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vivo push SDK's notification message: id, text, the content opened on a click
 * and the custom params.
 */
public class UPSNotificationMessage {
    long msgId;
    String content;
    String skipContent;
    final Map<String, String> params = new HashMap<>();

    public UPSNotificationMessage(long msgId, String content, String skipContent) {
        this.msgId = msgId;
        this.content = content;
        this.skipContent = skipContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
