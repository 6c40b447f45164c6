/*
 * Background fetch of one page of ranked topics from the model's topics list, filtered by the
 * fragment's clipId.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

/** A page of topics from the fragment's offset. */
class LoadRankingTopicsTask extends ZhiyueTask<PagedList<TopicListBean>> {

    final RankingTopicFragment fragment;
    final int offset;

    LoadRankingTopicsTask(RankingTopicFragment fragment) {
        this.fragment = fragment;
        // The offset is fixed when the task is built; later updates to the fragment's offset do
        // not affect this fetch.
        offset = fragment.offset;
    }

    @Override
    protected PagedList<TopicListBean> fetch() throws Exception {
        return fragment.zhiyueModel.list("topics", TopicListBean.class, offset, "clipId", fragment.clipId);
    }
}
