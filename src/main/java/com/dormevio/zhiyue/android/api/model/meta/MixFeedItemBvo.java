package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * An item of a mixed feed; a shop's job post here: its title, salary and when it was posted.
 */
public class MixFeedItemBvo implements Serializable {
    String title;
    /**
     * Salary and time are kept as the text received, and nothing here parses them.
     */
    String salary;
    String time;

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getTime() {
        return time;
    }
}
