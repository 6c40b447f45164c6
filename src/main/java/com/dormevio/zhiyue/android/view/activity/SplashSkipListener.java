/*
 * Click handler for the splash skip control: any click leaves the ad and goes straight to the main
 * screen through the activity.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

class SplashSkipListener implements View.OnClickListener {

    final SplashTTAdActivity activity;

    SplashSkipListener(SplashTTAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToMainActivity();
    }
}
