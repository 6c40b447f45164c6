/*
 * Shows the list of topics that the signed-in user follows, or a login prompt when there is no
 * such user. onCreateView reads the user from ZhiyueModel and either wires the login button or
 * calls initTopicList. initTopicList builds an AttentionTopicAdapter with load-more and error
 * listeners that hold this fragment. loadTopics runs LoadAttentionTopicsTask and uses the shared
 * offset and size fields. onResume and onActivityResult rebuild the list when a signed-in user
 * appears or the account changes.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.stats.StatsTracker;
import com.dormevio.zhiyue.android.view.commen.ListItemHolders;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class AttentionTopicFragment extends Fragment {
    /**
     * Login prompt container, shown in place of the list when the user id is empty or the account
     * is anonymous.
     */
    View loginLayout;

    FrameActivityBase frameActivity;

    /**
     * Argument key under which newInstance stores the user id; onCreateView takes the id from
     * ZhiyueModel rather than from the arguments.
     */
    public static String userIdKey = "tag_userId";
    // 列表
    LoadMoreListView topicListView;
    // 适配器
    PagedListAdapter<TopicListBean> topicAdapter;
    Activity activity;
    /**
     * Page size and running offset for paged loading; loadTopics(true) resets offset to 0, and the
     * task and callback receive this fragment, which gives them these package-visible fields.
     */
    int size = 20;
    int offset;
    TextView loginPopText;
    Button loginButton;
    /**
     * Id of the user whose list is shown; onResume compares it with the current user to detect a
     * login or an account switch.
     */
    String userId;
    ZhiyueModel zhiyueModel;

    public static AttentionTopicFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString(userIdKey, userId);
        AttentionTopicFragment fragment = new AttentionTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.AttentionTopicFragment", container);
        activity = getActivity();
        if (activity instanceof FrameActivityBase) {
            frameActivity = (FrameActivityBase) activity;
        }
        zhiyueModel = ZhiyueApplication.getApp().getZhiyueModel();
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_attention, null);
        topicListView = (LoadMoreListView) view.findViewById(R.id.lmlv_fa);
        ((TextView) view.findViewById(R.id.header_title)).setText("我关注的话题");
        userId = zhiyueModel.getUserId();
        loginLayout = view.findViewById(R.id.ll_fa_login);
        loginButton = (Button) view.findViewById(R.id.bt_fa_login);
        loginPopText = (TextView) view.findViewById(R.id.tv_fa_login_pop);

        // With an empty id or an anonymous account, no adapter is created until onResume or
        // onActivityResult finds a signed-in user.
        if (TextUtils.isEmpty(userId) || zhiyueModel.isUserAnonymous()) {
            topicListView.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            loginPopText.setText("您还没有登录,赶快去登录吧");
            loginButton.setOnClickListener(new LoginClickListener(this));
        } else {
            initTopicList();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.AttentionTopicFragment");
        return view;
    }

    /**
     * Shows the list, hides the prompt if it exists, and builds a new adapter; each call replaces
     * topicAdapter, so a login or account switch starts with a fresh adapter.
     */
    private void initTopicList() {
        topicListView.setVisibility(View.VISIBLE);
        if (loginLayout != null)
            loginLayout.setVisibility(View.GONE);
        topicAdapter = new AttentionTopicAdapter(this,
                getActivity(), R.layout.item_fragment_attention, topicListView, null, new AttentionLoadMoreListener(this), new AttentionErrorListener(this));
    }

    // ========================================方法区==============================================
    /**
     * 自身统计用
     */
    final void logSubjectEvent(String openType, String source, int position, String subjectId) {
        StatsTracker t = new StatsTracker();
        // The parts are joined with underscores; for example openType "open", subject "12", source
        // "list" and position 3 give "open_12_list_3".
        String eventId = openType + "_" + subjectId + "_" + source + "_" + position;
        t.track(StatsTracker.EventType.SUBJECT, subjectId, eventId, StatsTracker.TargetType.SUBJECT, StatsTracker.ActionType.CLICK, "", "");
    }

    /**
     * 加载话题
     */
    final void loadTopics(boolean cleanFirst) {
        // A clean reload restarts at offset 0; otherwise loading continues from the current
        // offset.
        if (cleanFirst) {
            offset = 0;
        }
        // Each call creates its own task and a callback that carries cleanFirst together with this
        // fragment.
        LoadAttentionTopicsTask task = new LoadAttentionTopicsTask(this);
        task.setCallback(new AttentionLoadCallback(this, cleanFirst));
        task.execute();
    }

    // ======================================Override方法===========================================
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.AttentionTopicFragment");
        super.onResume();
        // Rebuilds only when a signed-in, non-anonymous user has an id different from userId; the
        // same user keeps the existing adapter and list.
        if (zhiyueModel.getUser()!=null && !zhiyueModel.getUser().isAnonymous() && !zhiyueModel.getUser().getId().equals(userId)) {
            userId= zhiyueModel.getUser().getId();
            initTopicList();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.AttentionTopicFragment");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 with result code 1 rereads the user id and rebuilds the list; because
        // userId is updated here before onResume runs, the onResume check then finds the same id
        // and does not rebuild a second time.
        if (200 == requestCode && resultCode == 1){
            userId=  zhiyueModel.getUserId();
            initTopicList();
        }
    }

    // ===========================================内部类==================================================
    class AttentionTopicViewHolder extends ListItemHolders.ListItemViewHolder {
        public LinearLayout infoLayout;
        public TextView title;
        public TextView subtitle;
        public TextView countText;
        public TextView timeText;
        public RoundImageView avatar;

    }

    //NBS添加自动埋点
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.AttentionTopicFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.AttentionTopicFragment");
    }
}
