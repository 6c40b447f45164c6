/*
 * Passes the adapter's paging requests to the fragment's loadData, forwarding the refresh flag and
 * always passing false as the second argument.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;

class GrabListLoader implements PagedListAdapter.Loader {

    final MyGrabFragment fragment;

    GrabListLoader(MyGrabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void load(boolean refresh) {
        fragment.loadData(refresh, false);
    }
}
