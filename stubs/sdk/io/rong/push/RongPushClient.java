package io.rong.push;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the RongCloud push client: it records the ids of the push notifications the user
 * opened (the service would report them).
 */
public class RongPushClient {
    private static final List<String> openedNotifications = Collections.synchronizedList(new ArrayList<>());

    public static void recordNotificationEvent(String id) {
        openedNotifications.add(id);
    }

    public static List<String> getOpenedNotifications() {
        return openedNotifications;
    }
}
