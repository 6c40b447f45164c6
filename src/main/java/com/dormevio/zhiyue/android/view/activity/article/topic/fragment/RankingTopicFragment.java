/*
 * Shows a topic ranking for one clip, with a header row above the list. onCreateView reads the
 * clip id from the arguments and inflates the header. It always builds a RankingTopicAdapter
 * around the list, the header and load-more and error listeners that hold this fragment.
 * loadTopics runs LoadRankingTopicsTask with the shared offset and size fields. logSubjectEvent
 * takes its source label from the current sticky StickyTopicEvent and uses "other" when there is
 * none.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.event.StickyTopicEvent;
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

import io.rong.eventbus.EventBus;

@NBSInstrumented
public class RankingTopicFragment extends Fragment {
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.RankingTopicFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.RankingTopicFragment");
    }

    // 列表
    LoadMoreListView topicListView;
    // 适配器
    PagedListAdapter<TopicListBean> topicAdapter;
    Activity activity;
    /**
     * Clip id read from the "clip_id" argument that newInstance sets.
     */
    String clipId;
    int size = 20;
    /**
     * Page size and running offset for paging; loadTopics(true) resets offset to 0 before the task
     * runs.
     */
    int offset;
    /**
     * Lives inside headView, not in the fragment layout.
     */
    TextView attentionText;
    FrameActivityBase frameActivity;
    /**
     * Header row passed to the adapter constructor; its ll_rha_ child carries the
     * RankingHeadClickListener.
     */
    View headView;
    ZhiyueModel zhiyueModel;

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.RankingTopicFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.RankingTopicFragment");
    }

    public static RankingTopicFragment newInstance(String clipId) {
        RankingTopicFragment fragment = new RankingTopicFragment();
        Bundle args = new Bundle();
        args.putString("clip_id", clipId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.RankingTopicFragment", container);
        activity = getActivity();
        if (activity instanceof FrameActivityBase) {
            frameActivity = (FrameActivityBase) activity;
        }
        // getArguments() returns null when the fragment was not created through newInstance or
        // setArguments, so this line needs that setup.
        clipId = getArguments().getString("clip_id");
        zhiyueModel = ZhiyueApplication.getApp().getZhiyueModel();
        // Uses the same fragment and row layouts as the attention list, so both share the list and
        // title views, and only the title text differs.
        View view = inflater.inflate(R.layout.fragment_attention, null);
        headView = View.inflate(activity, R.layout.rank_head_attention, null);
        headView.findViewById(R.id.ll_rha_).setOnClickListener(new RankingHeadClickListener(this));
        attentionText = (TextView) headView.findViewById(R.id.tv_fa_attention);
        topicListView = (LoadMoreListView) view.findViewById(R.id.lmlv_fa);
        ((TextView) view.findViewById(R.id.header_title)).setText("话题排行榜");
        // Unlike the attention list, the adapter is built here with no login check and gets
        // headView as its header.
        topicAdapter = new RankingTopicAdapter(this,
                getActivity(), R.layout.item_fragment_attention, topicListView, headView, new RankingLoadMoreListener(this), new RankingErrorListener(this));
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.article.topic.fragment.RankingTopicFragment");
        return view;
    }

    // ======================================方法区=========================

    /**
     * 自身统计用
     */
    final void logSubjectEvent(String openType, String source, int position) {
        StatsTracker t = new StatsTracker();
        String from = "other";
        // getStickyEvent reads the event without removing it, so the last posted source stays in
        // effect for every later click until a new one is posted.
        StickyTopicEvent topicEvent = EventBus.getDefault().getStickyEvent(StickyTopicEvent.class);
        if (topicEvent != null) {
            from = topicEvent.getFrom();
        }
        // For example openType "open", from "home", source "rank" and position 2 give
        // "open_home_rank_2"; with no sticky event, from is "other".
        String eventId = openType + "_" + from + "_" + source + "_" + position;

        // The source label fills the slot where the attention fragment passes the subject id.
        t.track(StatsTracker.EventType.SUBJECT, from, eventId, StatsTracker.TargetType.SUBJECT, StatsTracker.ActionType.CLICK, "", "");
    }

    final void loadTopics(boolean cleanFirst) {
        if (cleanFirst) {
            offset = 0;
        }
        // Each call creates its own task and a callback that carries cleanFirst together with this
        // fragment.
        LoadRankingTopicsTask task = new LoadRankingTopicsTask(this);
        task.setCallback(new RankingLoadCallback(this, cleanFirst));
        task.execute();
    }

    // ===========================================内部类=========================
    class RankingTopicViewHolder extends ListItemHolders.ListItemViewHolder {
        public LinearLayout infoLayout;
        public ImageView iconView;
        public TextView title;
        public TextView subtitle;
        public TextView countText;
        public TextView timeText;
        public RoundImageView avatar;
    }
}
