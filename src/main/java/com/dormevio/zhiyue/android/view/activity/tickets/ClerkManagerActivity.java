/*
 * Shows a shop's clerks in a refreshable list whose first row is an "add" entry, and lets the user
 * add a clerk by phone number or delete one. initPage gets the shared model, wires the views, and
 * then starts the first load, so the adapter exists before any data arrives. Loading, submitting
 * and deleting each pass this activity to a task, plus a callback that gets the result. Data
 * reaches the list only through setData. The adapter puts clerks at rows shifted by one, so row n
 * shows the clerk at list index n-1.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.ClerkBean;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.ScreenSize;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class ClerkManagerActivity extends ZhiyueSlideActivity {

    /**
     * Created in initView; every refresh helper below dereferences it and must not run before
     * initPage has finished.
     */
    LoadMoreListView clerkListView;
    private ViewStub loadFailedStub;
    LoadFailedHelper loadFailedHelper;
    ZhiyueModel zhiyueModel;
    private ClerkListAdapter clerkAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClerkManagerActivity.class));
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        super.initPage(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_clerk_manager);
        zhiyueModel = ZhiyueApplication.getApplication().getZhiyueModel();
        initContentView();
        initView();
        loadClerks();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new ClerkBackListener(this));
        loadFailedStub = (ViewStub) findViewById(R.id.clerk_list_load_failed_stub);
        // The retry listener gets this activity so a failed load can be retried from the stub's
        // failure view.
        loadFailedHelper = new LoadFailedHelper(loadFailedStub, new ClerkRetryListener(this));
        clerkListView = (LoadMoreListView) findViewById(R.id.clerk_list);
        clerkAdapter = new ClerkListAdapter(getActivity());
        clerkListView.setAdapter(clerkAdapter);
        clerkListView.setOnRefreshListener(new ClerkRefreshListener(this));
    }

    /**
     * finishRefresh, stopRefreshIfActive and canLoadMore are package-private so the helper classes
     * that get this activity can reach them.
     */
    final void finishRefresh() {
        stopRefreshIfActive();
    }

    /**
     * Calls onRefreshComplete only while the list is actually refreshing, so a load that was not
     * started by pull-to-refresh leaves the list state alone.
     */
    final void stopRefreshIfActive() {
        if (isRefreshing()) {
            clerkListView.onRefreshComplete();
        }
    }

    final boolean canLoadMore() {
        return clerkListView.canLoadMore();
    }

    private boolean isRefreshing() {
        return clerkListView.isRefreshing();
    }

    /**
     * A null list is dropped by the adapter, so the rows already shown stay in place.
     */
    public void setData(List<ClerkBean> clerks) {
        clerkAdapter.setData(clerks);
    }

    @Override
    public void setupStatusBar() {
        // The white status bar with dark icons is set up only where dark status-bar text is
        // supported. On other devices the inherited status bar is left as it is, because white
        // icons would vanish on white.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar
                    .statusBarColor(R.color.bg_white)
                    .statusBarDarkFont(true)
                    .init();
        }
    }


    final void loadClerks() {
        new ClerkLoadTask(this).setCallback(new ClerkLoadCallback(this)).execute();
    }

    /**
     * The dialog is passed along with the phone number, so the submit callback can act on the same
     * dialog that collected the input.
     */
    void submitClerk(String phone, Dialog dialogPhone) {
        new ClerkSubmitTask(this, phone).setCallback(new ClerkSubmitCallback(this, dialogPhone)).execute();
    }

    final void deleteClerk(long clerkId) {
        new ClerkDeleteTask(this, clerkId).setCallback(new ClerkDeleteCallback(this)).execute();
    }

    /**
     * Builds the phone-entry dialog from a shared name-and-phone layout. The name row is hidden so
     * that only the phone field is shown.
     */
    final void showAddClerkDialog() {
        final Dialog dialogPhone = new Dialog(getActivity(), R.style.normal_dialog);
        View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cutt_ticket_post_name_phone, null);
        ImageView iv_close = (ImageView) viewDialog.findViewById(R.id.iv_close);
        ImageView iv_close2 = (ImageView) viewDialog.findViewById(R.id.iv_close2);
        TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
        tv_title.setText("店员信息提交");
        LinearLayout ll_name_container = (LinearLayout) viewDialog.findViewById(R.id.ll_name_container);
        ll_name_container.setVisibility(View.GONE);
        final EditText et_inputTel = (EditText) viewDialog.findViewById(R.id.et_input_telephone);
        et_inputTel.setHint("输入店员生活圈注册手机号");
        TextView tv_btn_left = (TextView) viewDialog.findViewById(R.id.tv_btn_left);
        TextView tv_btn_right = (TextView) viewDialog.findViewById(R.id.tv_btn_right);
        RelativeLayout rl_submit_container = (RelativeLayout) viewDialog.findViewById(R.id.rl_submit_container);
        RelativeLayout rl_succeed = (RelativeLayout) viewDialog.findViewById(R.id.rl_succeed);
        RelativeLayout rl_loading = (RelativeLayout) viewDialog.findViewById(R.id.rl_loading);

        // Starts in the input state, with the success and loading panels hidden. Each call builds
        // a fresh dialog, so no earlier state carries over.
        rl_submit_container.setVisibility(View.VISIBLE);
        rl_succeed.setVisibility(View.GONE);
        rl_loading.setVisibility(View.GONE);
        tv_btn_left.setText("取消");
        tv_btn_right.setText("提交");

        iv_close.setOnClickListener(new DismissDialogListener(ClerkManagerActivity.this, dialogPhone));
        iv_close2.setOnClickListener(new CloseDialogListener(ClerkManagerActivity.this, dialogPhone));
        tv_btn_left.setOnClickListener(new CancelDialogListener(ClerkManagerActivity.this, dialogPhone));
        tv_btn_right.setOnClickListener(new SubmitPhoneListener(ClerkManagerActivity.this, et_inputTel, dialogPhone));

        dialogPhone.setContentView(viewDialog);
        // With cancelable set to false, Back and outside touches don't close the dialog. Only the
        // two close icons and the left button are wired to do that.
        dialogPhone.setCancelable(false);
        dialogPhone.show();

        // The window size is set after show(). It fills the screen width and the screen height
        // minus the status bar, e.g. 1080x1920 with a 72px bar gives 1080x1848.
        dialogPhone.getWindow().setLayout(ScreenSize.width, ScreenSize.height - ImmersionBar.getStatusBarHeight(getActivity()));
    }


    /**
     * Inner adapter, which keeps a reference to the enclosing activity through the listeners it
     * creates.
     */
    class ClerkListAdapter extends BaseAdapter {

        List<ClerkBean> clerks;
        Activity activity;
        private final LayoutInflater inflater;

        public ClerkListAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // A null list gives 0 rows, so even the add row stays hidden until the first
            // successful setData. An empty list gives 1 row (only the add row), and 3 clerks give
            // 4 rows.
            return clerks != null ? clerks.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Row 0 is the add entry and holds no clerk.
            return clerks != null && position > 0 ? clerks.get(position - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so it changes when rows shift and is not a clerk
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClerkViewHolder clerkViewHolder = null;
            try {

                // A recycled view without a holder tag is inflated anew, so a foreign view passed
                // as convertView is never cast.
                if (null == convertView || null == convertView.getTag()) {
                    convertView = inflater.inflate(R.layout.layout_clerk_manager_list_item, null);
                    clerkViewHolder = new ClerkViewHolder();
                    clerkViewHolder.nameText = (TextView) convertView.findViewById(R.id.cmli_tv_name);
                    clerkViewHolder.clearText = (TextView) convertView.findViewById(R.id.cmli_tv_clear);
                    clerkViewHolder.addText = (TextView) convertView.findViewById(R.id.cmli_tv_add);
                    convertView.setTag(clerkViewHolder);
                } else
                    clerkViewHolder = (ClerkViewHolder) convertView.getTag();

                // the first row is the "add clerk" entry, clerks start at position 1
                if (position == 0) {
                    clerkViewHolder.nameText.setVisibility(View.GONE);
                    clerkViewHolder.clearText.setVisibility(View.GONE);
                    clerkViewHolder.addText.setVisibility(View.VISIBLE);
                    convertView.setOnClickListener(new AddClerkClickListener(ClerkListAdapter.this));
                } else {
                    // position - 1 undoes the add-row offset: row 1 shows clerks.get(0).
                    final ClerkBean bean = clerks.get(position - 1);
                    clerkViewHolder.nameText.setVisibility(View.VISIBLE);
                    clerkViewHolder.clearText.setVisibility(View.VISIBLE);
                    clerkViewHolder.addText.setVisibility(View.GONE);
                    clerkViewHolder.nameText.setText(String.format("%s（%s）", bean.getName(), bean.getPhone()));
                    // The row click is cleared because a view recycled from the add row would
                    // otherwise still open the add dialog.
                    convertView.setOnClickListener(null);
                    // The delete listener is replaced on every bind, so a recycled row always
                    // deletes the clerk it currently shows.
                    clerkViewHolder.clearText.setOnClickListener(new DeleteClerkClickListener(ClerkListAdapter.this, bean));
                }

            } catch (Exception e) {
                // Any binding failure is only logged, and the view is returned as it stands.
                AppLog.e("ClerkListAdapter", " getView error :", e);
            }
            return convertView;
        }


        public class ClerkViewHolder {

            TextView nameText; // 店员名称和电话
            TextView clearText; // 清除
            TextView addText; // 添加店员

        }

        public void setData(List<ClerkBean> clerks) {
            // Stores the caller's list reference itself rather than a copy, and redraws only when
            // the list is non-null.
            if (clerks != null) {
                this.clerks = clerks;
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            JZVideoPlayer.ki();
            super.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These overrides only surround the superclass lifecycle and key calls with
        // instrumentation hooks. Each super call is kept so the activity behaves as its base class
        // does.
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
