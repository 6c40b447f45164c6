/*
 * Shows a full-screen splash ad and closes itself on whichever exit comes first. Callers start it
 * with launchForResult, passing an ad code id. onCreate takes the ad loader from
 * AppDownloadHolder, posts a 3-second timeout message to its SplashAdHandler, and then requests
 * the ad with a load timeout of the same 3000. handleMessage closes the page on that timeout
 * unless adTimedOut has been set. If the page is stopped, forceGoMain is set, and the next
 * onResume clears pending messages and closes the page. Every exit goes through goToMainActivity,
 * which only finishes this activity with a fade.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ad.tt.AppDownloadHolder;
import com.dormevio.zhiyue.android.ad.tt.SplashAdHandler;
import com.dormevio.zhiyue.android.utils.AppConfig;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SplashTTAdActivity extends ZhiyueActivity implements SplashAdHandler.SplashAdListener {

    /**
     * Ad loader taken from AppDownloadHolder in onCreate; it may be null, in which case the
     * activity finishes and loadSplashAd skips the request.
     */
    private TTAdNative ttAdNative;
    FrameLayout splashContainer;
    private Button skipButton;

    /**
     * While false, the delayed message 1 closes the page; once true, handleMessage ignores that
     * message.
     */
    boolean adTimedOut;
    /**
     * Built around this activity as its SplashAdListener, so messages posted to it reach
     * handleMessage; onResume clears the same instance before the forced exit.
     */
    final SplashAdHandler splashHandler = new SplashAdHandler(this);

    /**
     * Starts the splash page for a result, with the ad code id in the "codeId" extra, and fades
     * between the screens.
     */
    public static void launchForResult(Activity activity, String codeId, int requestCode) {
        AppLog.d("SplashTTAdActivity", "SplashTTAdActivity startForResult");
        Intent intent = new Intent(activity, SplashTTAdActivity.class);
        intent.putExtra("codeId", codeId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        AppLog.d("SplashTTAdActivity", "SplashTTAdActivity onCreate");
        setContentView(R.layout.activity_tt_ad_splash);
        splashContainer = (FrameLayout) this.findViewById(R.id.splash_container);
        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new SplashSkipListener(this));
        String codeId = getIntent().getStringExtra("codeId");
        ttAdNative = AppDownloadHolder.getAdNative();

        // finish() only schedules the close and execution continues, so the timeout is still
        // posted and loadSplashAd has to check for null itself.
        if (ttAdNative == null) {
            AppLog.d("SplashTTAdActivity", "SplashTTAdActivity mTTAdNative==null finish");
            finish();
        }

        // 超时消息，3秒后处理
        splashHandler.sendEmptyMessageDelayed(1, 3000);
        // The timer is posted before the request, so the page closes after 3 s even if the ad
        // request never reports back.
        loadSplashAd(codeId);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        AppLog.d("SplashTTAdActivity", "onResume  mForceGoMain : " + forceGoMain);
        // 页面停止后再回到前台时直接关闭
        if (forceGoMain) {
            // Pending messages are dropped first so the delayed timeout cannot reach
            // goToMainActivity after this exit.
            splashHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        AppLog.d("SplashTTAdActivity", "onStop");
        // onStop runs whenever the page is no longer visible, for example when another screen
        // covers it or the app goes to the background; the next onResume then closes the splash.
        forceGoMain = true;
    }

    private void loadSplashAd(String codeId) {
        AppLog.d("SplashTTAdActivity", "loadSplashAd  codeId:" + codeId);
        // Asks for a 1080x1920 image with deep links allowed; the load below uses a timeout of
        // 3000, matching the 3000 ms fallback timer.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        if (ttAdNative != null) {
            ttAdNative.loadSplashAd(adSlot, new SplashAdLoadListener(SplashTTAdActivity.this), 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.d("SplashTTAdActivity", "onDestroy");
    }

    /**
     * Set true in onStop and never reset in this class, so once stopped the activity closes on its
     * next resume.
     */
    private boolean forceGoMain;

    /**
     * The isFinishing check turns a second call, for example from the timer after onResume already
     * closed the page, into a no-op.
     */
    final void goToMainActivity() {
        if (!isFinishing()) {
            AppLog.d("SplashTTAdActivity", "goToMainActivity");
            finish();
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * The toast appears only when AppConfig.DEBUG is true; the message is logged in every case.
     */
    final void showToast(String msg) {
        if (AppConfig.DEBUG) {
            Toast.makeText(SplashTTAdActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
        AppLog.d("SplashTTAdActivity", "showToast msg  : " + msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1, the 3 s timeout posted in onCreate, is handled here.
        if (msg.what == 1 && !adTimedOut) {
            showToast("\u5e7f\u544a\u5df2\u8d85\u65f6\uff0c\u8df3\u5230\u4e3b\u9875\u9762");
            goToMainActivity();
        }
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar text and hidden system bars are set up only where ImmersionBar reports
        // dark-font support; on other devices no immersion bar is created here.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true).keyboardMode(0).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
