package com.dormevio.zhiyue.android.view.activity.main;

/**
 * The feed constants under their other name: {@code FeedTypes.FeedType} is
 * {@link FeedConstants.FeedType}.
 */
public class FeedTypes extends FeedConstants {
}
