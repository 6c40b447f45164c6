package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ByteDance ad SDK: the downloads of advertised apps, by id. A status change pauses a
 * running download and resumes any other; a removed task is gone. */
public class TTGlobalAppDownloadController {
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    private final Map<Long, Integer> downloads = new HashMap<>();

    public synchronized void addDownloadTask(long id) {
        downloads.put(id, STATUS_RUNNING);
    }

    /** @param status the download's status as the notification knew it */
    public synchronized void changeDownloadStatus(int status, long id) {
        if (downloads.containsKey(id)) {
            downloads.put(id, status == STATUS_RUNNING ? STATUS_PAUSED : STATUS_RUNNING);
        }
    }

    public synchronized void removeDownloadTask(long id) {
        downloads.remove(id);
    }

    /** null when there is no such download */
    public synchronized Integer getDownloadStatus(long id) {
        return downloads.get(id);
    }
}
