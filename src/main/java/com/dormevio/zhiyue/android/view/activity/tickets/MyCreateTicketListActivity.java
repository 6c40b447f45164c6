/*
 * Lists the coupons created by the user whose id arrives in the "userId" extra. It records whether
 * that user is the signed-in one and passes this flag to the adapter with each batch. An anonymous
 * user is first sent to login with request code 1, and tickets load only once onActivityResult
 * sees that login return. Loading is done by a task/callback pair that gets this activity and a
 * clearData flag. The callback reports back through setData, showNoDataText and
 * setLoadMoreEnabled.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class MyCreateTicketListActivity extends ZhiyueSlideActivity {

    private LoadMoreListView ticketListView;
    private RelativeLayout headerLayout;
    private TextView tvTitle;
    TextView emptyText;
    String userId;
    private boolean isSelf;

    private ViewStub loadFailedStub;
    LoadFailedHelper loadFailedHelper;
    CreateTicketAdapter adapter;
    ZhiyueModel zhiyueModel;

    /**
     * Static, so one value is shared by every instance of this activity and outlives each screen.
     * This class itself never reads or writes it.
     */
    static long offset = 0;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MyCreateTicketListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        super.initPage(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_my_create_ticket_list);

        zhiyueModel = ZhiyueApplication.getApplication().getZhiyueModel();

        userId = getIntent().getStringExtra("userId");
        // Worked out once at setup. A later login through onActivityResult does not recompute it.
        isSelf = zhiyueModel.isMe(userId);

        initContentView();
        initView();

        if (zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.startForResult(getActivity(), 1);
        } else {
            loadTickets(true);
        }
    }

    private void initView() {
        loadFailedStub = (ViewStub) findViewById(R.id.tickey_list_load_failed_stub);
        loadFailedHelper = new LoadFailedHelper(loadFailedStub, new CreateTicketRetryListener(this));
        ticketListView = (LoadMoreListView) findViewById(R.id.tickey_list);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) findViewById(R.id.tv_real_header_title);
        emptyText = (TextView) findViewById(R.id.text_no_any);

        tvTitle.setText("优惠券");
        findViewById(R.id.btn_back).setOnClickListener(new CreateTicketBackListener(this));
        // Starts with no tickets until the first load's callback calls setData.
        adapter = new CreateTicketAdapter(getActivity(), null);
        ticketListView.setAdapter(adapter);
        ticketListView.setOnRefreshListener(new CreateTicketRefreshListener(this));
    }

    /**
     * clearData is given both to the task and to its callback; true means a fresh first page
     * rather than an appended page. The empty hint is hidden first, so the previous result's hint
     * does not stay visible while the new load runs.
     */
    final void loadTickets(boolean clearData) {
        emptyText.setVisibility(View.GONE);
        new CreateTicketLoadTask(MyCreateTicketListActivity.this, clearData).setCallback(new CreateTicketLoadCallback(MyCreateTicketListActivity.this, clearData)).execute();
    }

    final void finishRefresh() {
        stopRefreshIfActive();
    }

    final void stopRefreshIfActive() {
        if (isRefreshing()) {
            ticketListView.onRefreshComplete();
        }
    }

    final boolean canLoadMore() {
        return ticketListView.canLoadMore();
    }

    final boolean isRefreshing() {
        return ticketListView.isRefreshing();
    }

    public void setData(List<MyTicket> tickets) {
        // The adapter gets isSelf with every batch, so rows can differ for the owner and for other
        // viewers.
        adapter.setTickets(tickets, isSelf);
    }

    public void showNoDataText(String hint) {
        ticketListView.setNoDataText(hint);
        ticketListView.setNoData();
    }

    /**
     * With loading disabled, "no more data" is shown only when rows exist. This way an empty list
     * keeps the no-data state set by showNoDataText. When enabled, a new load-more listener is
     * installed each time.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (!enabled) {
            if (adapter != null && adapter.getCount() > 0) {
                ticketListView.setNoMoreData();
            }
        } else {
            ticketListView.setMore(new CreateTicketLoadMoreListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are checked in order. Request 1 with result 1 reloads without the refresh
        // indicator. Request 1098 reloads with the indicator whatever the result. Otherwise any
        // RESULT_OK (-1) reloads with the indicator. For example, if login (request 1) returns
        // RESULT_CANCELED (0), nothing is loaded and the list stays empty.
        if (requestCode == 1 && resultCode == 1) {
            loadTickets(true);
        } else if (requestCode == 1098) {
            ticketListView.setRefreshing();
            loadTickets(true);
        } else if (resultCode == Activity.RESULT_OK) {
            ticketListView.setRefreshing();
            loadTickets(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Instrumentation hooks surround each superclass lifecycle and key call; the super calls
        // themselves are what keep normal activity behaviour.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown( keyCode, event );
    }

    protected void onRestart() {
            NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
            NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
    }
    protected void onStart() {
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
    }
    protected void onStop() {
            NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
            super.onStop();
    }
}
