/*
 * Asks the clerk manager screen to delete the clerk of the row it was made for, by that clerk's
 * id.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.ClerkBean;

class DeleteClerkClickListener implements View.OnClickListener {

    final ClerkManagerActivity.ClerkListAdapter adapter;
    /**
     * Each row gets its own listener holding that row's clerk, so the click needs no position
     * lookup.
     */
    final ClerkBean bean;

    DeleteClerkClickListener(ClerkManagerActivity.ClerkListAdapter adapter, ClerkBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ((ClerkManagerActivity) adapter.activity).deleteClerk(bean.getId());
    }
}
