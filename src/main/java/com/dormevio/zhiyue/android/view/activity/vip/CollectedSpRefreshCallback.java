/*
 * Takes the liked-provider list from SpPresenter and shows it in the fragment: it stops the
 * refresh indicator, records whether more pages exist, and replaces the adapter's data.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.presenter.SpPresenter;

import java.util.List;

/** Shows the liked providers loaded so far; after a failure the list offers itself again. */
class CollectedSpRefreshCallback implements SpPresenter.Callback {

    final MyCollectedSpFragment fragment;

    CollectedSpRefreshCallback(MyCollectedSpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<SpItem> items, boolean more, Exception e) {
        fragment.listView.onRefreshComplete();
        if (e != null) {
            ToastUtils.show(fragment.context, "加载失败");
        } else {
            fragment.hasMore = more;
        }
        // This runs after a failure too, so whatever items come with the error are still shown;
        // hasMore keeps its old value in that case.
        fragment.adapter.setData(items);
        fragment.showList(items);
    }
}
