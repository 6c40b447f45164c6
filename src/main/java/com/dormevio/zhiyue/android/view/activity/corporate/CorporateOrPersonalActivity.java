package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.WhatICanDoActivity;
import com.dormevio.zhiyue.android.view.stats.StatsTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 *
 * 公司入驻 or 个人入驻
 *
 */

@NBSInstrumented
public class CorporateOrPersonalActivity extends FrameActivity implements View.OnClickListener {

    private LinearLayout corporateLayout, personalLayout;

    private ImageView corporateIcon, personalIcon;

    private TextView submitView;

    // 1公司入驻，2个人入驻
    private int selectedType = 1;

    private ZhiyueApplication app;

    ZhiyueModel zhiyueModel;

    public static void start(Activity activity , int requestCode) {
        Intent intent = new Intent(activity , CorporateOrPersonalActivity.class);
        activity.startActivityForResult(intent , requestCode);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_corporate_or_personal);
        app = (ZhiyueApplication) getApplication();
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        initView();
    }

    private void initView() {
        try {
            findViewById(R.id.btn_back).setOnClickListener(new CorporateOrPersonalBackClickListener(this));
            submitView = findViewById(R.id.tv_btn_submit);
            submitView.setOnClickListener(this);

            corporateIcon = findViewById(R.id.iv_cop_is_corporate);
            personalIcon = findViewById(R.id.iv_cop_is_personal);

            corporateLayout = findViewById(R.id.ll_cop_is_corporate);
            personalLayout = findViewById(R.id.ll_cop_is_personal);

            corporateLayout.setOnClickListener(this);
            personalLayout.setOnClickListener(this);
        } catch (Exception e) {
            AppLog.e("CorporateOrPersonalActivity", "initView error : ", e);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_btn_submit) {
            if (selectedType == 1) {
                submit();
            } else if (selectedType == 2) {
                WhatICanDoActivity.start(getActivity(), 4, "", true);
            }
        } else if (v.getId() == R.id.ll_cop_is_corporate) {
            selectedType = 1;
            updateSelection();
        } else if (v.getId() == R.id.ll_cop_is_personal) {
            selectedType = 2;
            updateSelection();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void updateSelection() {
        if (selectedType == 1) {
            corporateIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.corporate_or_personal_selected));
            personalIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.corporate_or_personal_unselected));
        } else if (selectedType == 2){
            corporateIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.corporate_or_personal_unselected));
            personalIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.corporate_or_personal_selected));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            setResult(10081);
            finish();
        } else if (requestCode == 4) {
            setResult(10082);
            finish();
        }
    }

    public void submit() {
        logEvent(StatsTracker.TargetType.SUBMIT_CORPORATE);
        new SubmitCorporateTask(this)
                .setCallback(new SubmitCorporateCallback(this))
                .execute();
    }

    final void logEvent(String behavior) {
        StatsTracker statsTracker = new StatsTracker();
        statsTracker.track(StatsTracker.EventType.CORPORATE_ENTRY, StatsTracker.ActionType.UPGRADE, "", behavior, "", "", "");
    }
    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
