package com.dormevio.zhiyue.android.view.fragment;

import android.view.View;

/**
 * The profile guide, as its pages call it: a page's value was chosen (onItemClick) or the page is
 * passed over (onItemNext); position is the page's fixed place.
 */
public interface GuideStepListener {
    void onItemClick(View v, int position);

    void onItemNext(View v, int position);
}
