/*
 * Opens the add-clerk dialog of the clerk manager screen when clicked, reaching the screen through
 * the list adapter's activity.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

class AddClerkClickListener implements View.OnClickListener {

    /**
     * The adapter's activity is cast to the clerk manager screen, so this listener only works on
     * adapters created by that screen.
     */
    final ClerkManagerActivity.ClerkListAdapter adapter;

    AddClerkClickListener(ClerkManagerActivity.ClerkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((ClerkManagerActivity) adapter.activity).showAddClerkDialog();
    }
}
