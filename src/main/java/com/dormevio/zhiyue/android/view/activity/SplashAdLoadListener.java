package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * The splash ad's load: a loaded ad is shown in the container until it ends or is skipped; an
 * error or the SDK's timeout goes straight to the main screen.
 */
class SplashAdLoadListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    final SplashTTAdActivity activity;

    SplashAdLoadListener(SplashTTAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's message is shown before leaving.
        activity.showToast(message);
        activity.goToMainActivity();
    }

    @Override
    public void onTimeout() {
        activity.goToMainActivity();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad, or a screen already closing, goes on to the main screen without showing
        // anything.
        if (ad == null || activity.isFinishing()) {
            activity.goToMainActivity();
            return;
        }
        // the ad has come: the load timeout no longer applies
        activity.adTimedOut = true;
        activity.splashContainer.removeAllViews();
        activity.splashContainer.addView(ad.getSplashView());
        // This same object then gets the ad's skip and end, and both go to the main screen.
        ad.setSplashInteractionListener(this);
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        activity.goToMainActivity();
    }

    @Override
    public void onAdTimeOver() {
        activity.goToMainActivity();
    }
}
