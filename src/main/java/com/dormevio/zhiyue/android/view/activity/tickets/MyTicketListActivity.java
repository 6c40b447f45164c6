/*
 * Shows the signed-in user's own coupons, filtered by a status that two radio buttons switch
 * between unused (1) and used (2). The status starts from the intent's "status" extra, default 1.
 * It is kept in a static field, which setData passes to the adapter with each batch. Anonymous
 * users go to login first with request code 1, and loading starts only after that returns. Loads
 * run through a task/callback pair that reports back via setData, showNoDataText and
 * setLoadMoreEnabled.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
public class MyTicketListActivity extends ZhiyueSlideActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so every instance of this activity shares it and it keeps its value after the screen
     * closes. initPage overwrites it from the intent each time the page opens.
     */
    static int status = 1;

    private LoadMoreListView ticketListView;
    private RelativeLayout headerLayout;
    private TextView tvTitle;
    TextView emptyText;
    private RadioGroup statusRadioGroup;
    private RadioButton unusedRadio;
    private RadioButton usedRadio;

    private ViewStub loadFailedStub;
    LoadFailedHelper loadFailedHelper;
    MyTicketAdapter adapter;
    ZhiyueModel zhiyueModel;

    /**
     * Static and shared the same way as status; nothing in this class reads or writes it.
     */
    static long offset = 0;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        super.initPage(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_my_ticket_list);

        zhiyueModel = ZhiyueApplication.getApplication().getZhiyueModel();
        // A missing extra gives 1, the status that onCheckedChanged assigns to the unused tab.
        status = getIntent().getIntExtra("status", 1);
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
        loadFailedHelper = new LoadFailedHelper(loadFailedStub, new MyTicketRetryListener(this));
        statusRadioGroup = (RadioGroup) findViewById(R.id.mtl_rg);
        // This activity is itself the listener, so every tab change goes through onCheckedChanged.
        statusRadioGroup.setOnCheckedChangeListener(this);
        unusedRadio = (RadioButton) findViewById(R.id.mtl_rb_unused);
        usedRadio = (RadioButton) findViewById(R.id.mtl_rb_beused);
        ticketListView = (LoadMoreListView) findViewById(R.id.tickey_list);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) findViewById(R.id.tv_real_header_title);
        emptyText = (TextView) findViewById(R.id.text_no_any);

        tvTitle.setText("我的优惠券");
        findViewById(R.id.btn_back).setOnClickListener(new MyTicketBackListener(this));
        adapter = new MyTicketAdapter(getActivity(), null);
        ticketListView.setAdapter(adapter);
        ticketListView.setOnRefreshListener(new MyTicketRefreshListener(this));
    }

    /**
     * clearData goes to both the task and the callback, so both agree on whether this is a fresh
     * load. The empty hint is hidden before each load starts.
     */
    final void loadTickets(boolean clearData) {
        emptyText.setVisibility(View.GONE);
        new MyTicketLoadTask(MyTicketListActivity.this, clearData).setCallback(new MyTicketLoadCallback(MyTicketListActivity.this, clearData)).execute();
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
        // The current filter goes along with the data, so the adapter can draw rows for the tab
        // that was active when the page was set.
        adapter.setTickets(tickets, MyTicketListActivity.status);
    }

    public void showNoDataText(String hint) {
        ticketListView.setNoDataText(hint);
        ticketListView.setNoData();
    }

    /**
     * Disabling marks "no more data" only when rows exist, so an empty list keeps its no-data
     * text; enabling installs a fresh load-more listener.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (!enabled) {
            if (adapter != null && adapter.getCount() > 0) {
                ticketListView.setNoMoreData();
            }
        } else {
            ticketListView.setMore(new MyTicketLoadMoreListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Evaluated in order. A login result (request 1, result 1) reloads quietly. Request 1098
        // always reloads with the refresh indicator. Any other RESULT_OK (-1) does the same. A
        // cancelled login with result 0 matches no branch and loads nothing.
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The status comes from whichever button is checked, not from checkedId. If neither is
        // checked, the previous status stays.
        if (unusedRadio.isChecked()) {
            status = 1;
        } else if (usedRadio.isChecked()) {
            status = 2;
        }
        // Old rows are cleared at once, so tickets from the other tab aren't shown under the new
        // filter. This method does not call loadTickets; it only puts the list into its refreshing
        // state.
        adapter.clearData();
        ticketListView.setRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Lifecycle and key overrides wrap the super calls in instrumentation hooks and otherwise
        // leave the base-class behaviour unchanged.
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
