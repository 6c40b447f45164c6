/*
 * Removes a favourite article when clicked. The backend delete runs in the background by the
 * article's id; on success the row with the returned id is removed from the fragment's adapter,
 * and on failure a toast is shown and the row stays.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** Drops the favourite on the backend, then the row. */
class CancelFavoriteListener implements View.OnClickListener {

    final MyTopicFragment fragment;
    final Article article;

    CancelFavoriteListener(MyTopicFragment fragment, Article article) {
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        new ZhiyueTask<String>() {
            @Override
            protected String fetch() throws Exception {
                fragment.app.getZhiyueModel().delete("favorites", article.getId());
                // The id returned here is the one the callback removes from the list.
                return article.getId();
            }
        }.setCallback(new ZhiyueTask.Callback<String>() {
            @Override
            public void handle(String id, Exception e) {
                if (e != null) {
                    ToastUtils.show(fragment.context, "取消收藏失败");
                } else {
                    fragment.adapter.remove(id);
                }
            }
        }).execute();
    }
}
