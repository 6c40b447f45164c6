package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.SafeViewPager;

/**
 * The launcher: the app's frame, a title over the pager that holds the app's pages. At start it
 * opens the splash ad (when an ad code is set) and ends the app's start-up.
 */
public class MainActivity extends Activity {
    static final int REQUEST_SPLASH = 1;

    SafeViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (SafeViewPager) findViewById(R.id.main_pager);
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        String splashCodeId = app.getSettings().getSplashCodeId();
        if (savedInstanceState == null && splashCodeId != null) {
            SplashTTAdActivity.launchForResult(this, splashCodeId, REQUEST_SPLASH);
        }
        app.startupDone();
    }
}
