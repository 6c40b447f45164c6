package com.dormevio.zhiyue.android.model.meta.clip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When a feed was last updated, with the feed's label for it.
 */
public class LastUpdateTime {
    final String label;
    final long time;

    public LastUpdateTime(String label, long time) {
        this.label = label;
        this.time = time;
    }

    @Override
    public String toString() {
        // Example: label "Updated" and a time on 5 March at 14:30 local time give "Updated 03-05
        // 14:30"; the year is not shown.
        return label + " " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
