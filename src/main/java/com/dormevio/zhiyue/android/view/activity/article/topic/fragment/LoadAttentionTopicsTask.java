/*
 * Background fetch of one page of the user's followed topics from the model's followed_topics
 * list, filtered by the fragment's userId.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

/** A page of topics from the fragment's offset. */
class LoadAttentionTopicsTask extends ZhiyueTask<PagedList<TopicListBean>> {

    final AttentionTopicFragment fragment;
    final int offset;

    LoadAttentionTopicsTask(AttentionTopicFragment fragment) {
        this.fragment = fragment;
        // The offset is copied when the task is built, so later changes to the fragment's offset
        // do not shift this request.
        offset = fragment.offset;
    }

    @Override
    protected PagedList<TopicListBean> fetch() throws Exception {
        return fragment.zhiyueModel.list("followed_topics", TopicListBean.class, offset, "userId", fragment.userId);
    }
}
