package io.rong.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the event bus of the RongCloud SDK, its sticky events only: the last event posted
 * of each type stays readable.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
    }

    public <T> T getStickyEvent(Class<T> type) {
        return type.cast(stickyEvents.get(type));
    }
}
