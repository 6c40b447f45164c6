/*
 * Shows a ticket list for a ticket type passed in the intent, with the list itself run by a
 * TicketListController bound to the ll_atl_main view. The activity forwards lifecycle events to
 * the controller: it refreshes on every resume, the first one included, and passes on pause and
 * destroy. The frame's own header is turned off, and where dark status-bar text is supported the
 * status bar is drawn white with dark text.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TicketListActivity extends FrameActivityBase {

    /**
     * Created in initActivity; the lifecycle methods check it for null before use.
     */
    private TicketListController ticketListController;
    private int type;
    private ZhiyueModel zhiyueModel;
    private int tabId;

    /**
     * Both extras are plain ints; initActivity falls back to type 1 and tabId 0 if they are
     * missing.
     */
    public static void launch(Context context, int type, int tabId) {
        Intent it = new Intent(context, TicketListActivity.class);
        it.putExtra("type", type);
        it.putExtra("tabId", tabId);
        context.startActivity(it);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);

        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_ticket_list);
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        // The controller lists tickets of the requested type; it has no tabs, so tabId is only
        // kept.
        type = getIntent().getIntExtra("type", 1);
        tabId = getIntent().getIntExtra("tabId", 0);
        setHeaderEnabled(false);

        ticketListController = new TicketListController(getActivity(), findViewById(R.id.ll_atl_main), "", type, true);
        // init gets the saved state bundle and a null second argument; loading the list is left to
        // the refresh in onResume.
        ticketListController.init(savedInstanceState, null);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (ticketListController != null) {
            // Runs on every resume, so the list is reloaded each time the screen becomes visible
            // again.
            ticketListController.refresh(null, true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ticketListController != null) {
            ticketListController.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ticketListController != null) {
            ticketListController.onDestroy();
        }
    }

    @Override
    public void setupStatusBar() {
        // Where ImmersionBar reports no dark-font support, the status bar is left unchanged and
        // immersionBar is not assigned here.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.bg_white).statusBarDarkFont(true).init();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing-agent hooks around the lifecycle calls, as in other instrumented activities;
        // they hold no list logic.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the superclass call, in the same way
        // onStart reports the start.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
