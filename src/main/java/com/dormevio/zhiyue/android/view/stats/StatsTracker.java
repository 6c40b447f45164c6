/*
 * Reports a user action to the backend "stats" endpoint on a new thread, passing each argument as
 * a named field. The nested classes hold the string values used for the event, module, target and
 * action fields. track returns at once with no result, and a failed report is only logged.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppLog;

/**
 * Sends a user action to the backend's statistics, in the background.
 */
public class StatsTracker {

    /**
     * The constants here and in the classes below are the strings passed to track.
     */
    public static class EventType {
        public static final String TICKET_CREATE = "ticket_create";
        public static final String SUBJECT = "subject";
        public static final String CORPORATE_ENTRY = "corporate_entry";
    }

    public static class ModuleType {
        public static final String TICKET = "ticket";
    }

    public static class TargetType {
        public static final String TICKET = "ticket";
        public static final String SUBJECT = "subject";
        public static final String SUBMIT_CORPORATE = "submit_corporate";
    }

    public static class ActionType {
        public static final String CLICK = "click";
        public static final String UPGRADE = "upgrade";
        public static final String FROM_PAGE_ONE = "from_page_one";
        public static final String FROM_PAGE_TWO = "from_page_two";
    }

    public void track(String event, String module, String objectId, String target, String action,
                      String extra, String remark) {
        // Each call starts its own thread, so the caller is not blocked and reports can arrive in
        // any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Arguments go as name and value pairs, in the order event, module, objectId,
                    // target, action, extra, remark.
                    ZhiyueApplication.getInstance().getZhiyueModel().report("stats", "event", event, "module", module,
                            "objectId", objectId, "target", target, "action", action, "extra", extra, "remark", remark);
                } catch (Exception e) {
                    // A failure is logged with the event name and not passed on; the caller is
                    // never told.
                    AppLog.e("StatsTracker", "track " + event, e);
                }
            }
        }).start();
    }
}
