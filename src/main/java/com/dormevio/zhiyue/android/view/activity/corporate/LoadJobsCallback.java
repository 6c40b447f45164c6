/*
 * Applies the outcome of a job load to the job screen. The refresh spinner stops first, whatever
 * the outcome. A failure becomes either a retry footer or the full-screen failure view. A success
 * hides the failure view, replaces the rows, and then shows either the no-data text or the
 * more-or-not state.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

class LoadJobsCallback implements ZhiyueTask.Callback<PagedList<MixFeedItemBvo>> {

    final CorporateHomeJobsActivity activity;

    LoadJobsCallback(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(PagedList<MixFeedItemBvo> jobs, Exception e) {
        activity.finishRefresh();
        if (e != null) {
            // with rows shown, a failed next page keeps them and the footer offers a retry
            if (activity.jobsListView.getRefreshableView().getCount() > 1) {
                ToastUtils.showToast(activity, "加载失败");
                activity.jobsListView.setLoadFailed(new LoadMoreJobsListener(activity));
            } else {
                activity.loadFailedView.showLoadFailed();
            }
            return;
        }
        activity.loadFailedView.hideLoadFailed();
        activity.setData(jobs.getItems());
        // An empty result shows the no-data text instead of a footer state, and setHasMore is not
        // called in that case.
        if (jobs.getItems().isEmpty()) {
            activity.showNoData("暂无招聘职位");
        } else {
            activity.setHasMore(jobs.isMore());
        }
    }
}
