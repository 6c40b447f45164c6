/*
 * Handles an incoming URI scheme by starting the app's own launch activity with the flags of the
 * intent that opened this one. onNewIntent stores each new intent, so onResume always checks the
 * latest one. When that intent has FLAG_ACTIVITY_BROUGHT_TO_FRONT, onResume calls
 * a_2.aAV().dT(true) and then finishes. Without the flag, this activity stays open after starting
 * the launch activity.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 处理uri scheme，只起一个中间处理作用
 */
@NBSInstrumented
public class UriSchemeProcessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        Intent i = getPackageManager().getLaunchIntentForPackage(
                getPackageName());
        assert i != null;
        // The launch intent takes over the incoming flags; for example, FLAG_ACTIVITY_NEW_TASK set
        // by the caller also applies when the main entry is started.
        i.setFlags(getIntent().getFlags());
        startActivity(i);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // 被带到前台时
        boolean init = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        // init and the check below test the same bit: with FLAG_ACTIVITY_BROUGHT_TO_FRONT set,
        // dT(true) is called first and the activity then finishes; without it, neither step runs.
        if (init) {
            com.microquation.linkedme.android.a_2.aAV().dT(true);
        }

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent lets the following onResume read this intent's flags instead
        // of those of the first launch.
        setIntent(intent);
    }

    /**
     * 劫持Activity onKeyDown事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 劫持Activity onRestart()
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 劫持Activity onStart()
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 劫持Activity onStop()
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
