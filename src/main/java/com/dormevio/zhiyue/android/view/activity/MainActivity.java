package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.SafeViewPager;

/**
 * The launcher: the app's frame, a title over the pager that holds the app's pages.
 */
public class MainActivity extends Activity {
    SafeViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (SafeViewPager) findViewById(R.id.main_pager);
    }
}
