/*
 * Runs in the background to delete one clerk record on the backend, addressed by its id as a
 * string, and hands that id to its callback.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** Removes a clerk from the shop. */
class ClerkDeleteTask extends ZhiyueTask<Long> {

    final ClerkManagerActivity activity;
    final long clerkId;

    ClerkDeleteTask(ClerkManagerActivity activity, long clerkId) {
        this.activity = activity;
        this.clerkId = clerkId;
    }

    @Override
    protected Long fetch() throws Exception {
        activity.zhiyueModel.delete("clerks", String.valueOf(clerkId));
        // The id goes back to the callback, which can tell which clerk went.
        return clerkId;
    }
}
