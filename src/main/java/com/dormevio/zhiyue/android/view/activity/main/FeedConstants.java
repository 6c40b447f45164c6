package com.dormevio.zhiyue.android.view.activity.main;

/**
 * Constants of the feeds.
 */
public class FeedConstants {

    /** Which feed a list shows. */
    public enum FeedType {
        /**
         * The only feed type. FeedTypes.FeedType is this same enum.
         */
        MYLIKE_FEED
    }
}
