/*
 * A paged list adapter for followed topics. The base PagedListAdapter drives paging through the
 * supplied loader and uses the retry listener on failure. This class builds row holders and fills
 * them from TopicListBean. Each holder is an inner instance of the fragment, so it is created
 * through fragment.new.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoaderManager;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.commen.ListItemHolders;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;

/** The topics the user follows; a tap on one is recorded and opens its page. */
class AttentionTopicAdapter extends PagedListAdapter<TopicListBean> {

    final AttentionTopicFragment fragment;

    AttentionTopicAdapter(AttentionTopicFragment fragment, Activity activity, int layoutRes, LoadMoreListView listView,
                          View header, Loader loader, View.OnClickListener errorListener) {
        super(activity, layoutRes, listView, header, loader);
        this.fragment = fragment;
        // retryListener is a field of the base adapter and is assigned here rather than through
        // the super constructor.
        retryListener = errorListener;
        listView.setNoDataText("暂无数据"); // the page has no empty text of its own
    }

    @Override
    protected ListItemHolders.ListItemViewHolder createHolder(View row) {
        // Creating the holder as an inner instance ties it to this fragment.
        AttentionTopicFragment.AttentionTopicViewHolder holder = fragment.new AttentionTopicViewHolder();
        holder.infoLayout = row.findViewById(R.id.ll_ifa_info);
        holder.title = row.findViewById(R.id.tv_ifa_title);
        holder.subtitle = row.findViewById(R.id.tv_ifa_subtitle);
        holder.countText = row.findViewById(R.id.tv_ifa_count);
        holder.timeText = row.findViewById(R.id.tv_ifa_time);
        holder.avatar = row.findViewById(R.id.riv_ifa_avatar);
        return holder;
    }

    @Override
    protected void bind(ListItemHolders.ListItemViewHolder row, TopicListBean topic) {
        AttentionTopicFragment.AttentionTopicViewHolder holder = (AttentionTopicFragment.AttentionTopicViewHolder) row;
        holder.title.setText(topic.getTitle());
        holder.subtitle.setText(topic.getSubtitle());
        // The count gets a suffix; for example, 12 is shown as 12人参与.
        holder.countText.setText(topic.getCount() + "人参与");
        holder.timeText.setText(topic.getTime());
        ImageLoaderManager.getInstance().display(topic.getAvatar(), holder.avatar, ImageLoaderManager.getDefaultOptions());
        // Each bind sets a new listener, replacing the one left by the row's previous topic, so a
        // recycled row opens its current topic.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged event uses the holder's position at click time together with the
                // topic id. The topic's link is then opened as a VIEW intent.
                fragment.logSubjectEvent("open", "list", holder.position, topic.getId());
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(topic.getLink())));
            }
        });
    }
}
