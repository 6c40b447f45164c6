/*
 * Takes the result of LoadAttentionTopicsTask and hands the items to the fragment's adapter,
 * advancing the offset the fragment shares with its tasks.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

/** A clean load replaces the list, a later one appends; the offset moves past the page. */
class AttentionLoadCallback implements ZhiyueTask.Callback<PagedList<TopicListBean>> {

    final AttentionTopicFragment fragment;
    final boolean cleanFirst;

    AttentionLoadCallback(AttentionTopicFragment fragment, boolean cleanFirst) {
        this.fragment = fragment;
        this.cleanFirst = cleanFirst;
    }

    @Override
    public void handle(PagedList<TopicListBean> page, Exception e) {
        // On failure the offset is left unchanged, so a retry asks for the same page.
        if (e != null) {
            fragment.topicAdapter.setLoadFailed();
            return;
        }
        // The offset grows by the number of items actually returned. For example, offset 20 plus a
        // page of 10 gives 30, where the next task starts.
        fragment.offset += page.getItems().size();
        fragment.topicAdapter.setResult(page.getItems(), page.isMore(), cleanFirst);
    }
}
