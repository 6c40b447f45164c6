package com.dormevio.zhiyue.android.event;

/**
 * Where the user came to the topics from, posted sticky on the event bus.
 */
public class StickyTopicEvent {
    /**
     * Final, because the event stays on the bus and every later subscriber must read the same
     * value.
     */
    final String from;

    public StickyTopicEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
