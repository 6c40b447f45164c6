package com.dormevio.zhiyue.android.view.activity.vip;

/** The next page shows as a refresh does: the list so far. */
class CollectedSpLoadMoreCallback extends CollectedSpRefreshCallback {

    /**
     * Adds nothing. Each load delivers the whole list so far, which is shown as on refresh.
     */
    CollectedSpLoadMoreCallback(MyCollectedSpFragment fragment) {
        super(fragment);
    }
}
