/*
 * Ends the clerk manager screen when the back view is clicked.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

class ClerkBackListener implements View.OnClickListener {

    final ClerkManagerActivity activity;

    ClerkBackListener(ClerkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
