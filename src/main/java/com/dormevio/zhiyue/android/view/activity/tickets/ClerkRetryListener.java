/*
 * On a retry click, hides the failed view and loads the clerk list again.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

class ClerkRetryListener implements View.OnClickListener {

    final ClerkManagerActivity activity;

    ClerkRetryListener(ClerkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFailedHelper.hideLoadFailed();
        activity.loadClerks();
    }
}
