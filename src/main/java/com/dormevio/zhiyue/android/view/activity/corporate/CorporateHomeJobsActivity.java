package com.dormevio.zhiyue.android.view.activity.corporate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.ActivityConfig;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@ActivityConfig(32)
@NBSInstrumented
public class CorporateHomeJobsActivity extends FrameActivityBase {

    private View rootView;
    private RelativeLayout header;
    LoadMoreListView jobsListView;
    private ViewStub loadFailedStub;
    LoadFailedHelper loadFailedView;

    private TextView tvTitle;

    String userId;

    ZhiyueModel zhiyueModel;
    CorporateJobsAdapter adapter;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, CorporateHomeJobsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_corporate_home_jobs);

        userId = getIntent().getStringExtra("userId");
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();

        adapter = new CorporateJobsAdapter(this, new ArrayList<>());

        setupWindow();
        initView();
        loadJobs(userId, true);
    }

    final void loadJobs(String userId, boolean refresh) {
        new LoadJobsTask(this, refresh, userId)
                .setCallback(new LoadJobsCallback(this))
                .execute();
    }

    final void stopRefreshing() {
        finishRefresh();
    }

    final void finishRefresh() {
        if (isRefreshing()) {
            jobsListView.onRefreshComplete();
        }
    }

    final boolean hasMore() {
        return jobsListView.hasMore();
    }

    final boolean isRefreshing() {
        return jobsListView.isRefreshing();
    }

    public void setData(List<MixFeedItemBvo> datas) {
        adapter.setData(datas);
    }

    public void showNoData(String title) {
        jobsListView.setNoDataText(title);
        jobsListView.setNoData();
    }

    public void setHasMore(boolean hasMore) {
        if (!hasMore) {
            if (adapter != null && adapter.getCount() > 0) {
                jobsListView.setNoMoreData();
            }
        } else {
            jobsListView.setMore(new LoadMoreJobsListener(this));
        }
    }

    private void initView() {
        loadFailedStub = findViewById(R.id.corporate_home_jobs_load_failed_stub);
        loadFailedView = new LoadFailedHelper(loadFailedStub, new ReloadJobsListener(this));

        rootView = findViewById(R.id.oui_root);
        jobsListView = findViewById(R.id.corporate_Jobs_list);
        header = findViewById(R.id.header);
        tvTitle = header.findViewById(R.id.tv_real_header_title);
        tvTitle.setText("招聘职位");
        View back = findViewById(R.id.btn_back);
        back.setOnClickListener(new JobsBackClickListener(this));

        jobsListView.setAdapter(adapter);
        jobsListView.setOnRefreshListener(new JobsRefreshListener(this));
    }

    @Override
    public void initStatusBar() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.bg_white).statusBarDarkFont(true).init();
        }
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
