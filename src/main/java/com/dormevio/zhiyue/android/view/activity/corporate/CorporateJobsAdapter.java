/*
 * Backs a list of job posts: each row is inflated from the job row layout once, reused after that,
 * and filled with the post's title, salary and time. setData swaps in a whole new list and tells
 * the list view to redraw. The adapter keeps the list it is handed rather than a copy, so the
 * caller and the adapter share it.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;

import java.util.List;

/** Rows of job posts: title, salary, time. */
class CorporateJobsAdapter extends BaseAdapter {
    final Activity activity;
    /**
     * Not final because setData replaces it. LoadJobsTask also reads it to carry the rows already
     * shown into the next page.
     */
    List<MixFeedItemBvo> jobs;

    CorporateJobsAdapter(Activity activity, List<MixFeedItemBvo> jobs) {
        this.activity = activity;
        this.jobs = jobs;
    }

    /** The jobs to show, replacing the ones shown. */
    void setData(List<MixFeedItemBvo> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public MixFeedItemBvo getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only a null convertView inflates a new one;
        // false leaves attaching the row to the list.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_corporate_job, parent, false);
        MixFeedItemBvo job = getItem(position);
        ((TextView) row.findViewById(R.id.tv_job_title)).setText(job.getTitle());
        ((TextView) row.findViewById(R.id.tv_job_salary)).setText(job.getSalary());
        ((TextView) row.findViewById(R.id.tv_job_time)).setText(job.getTime());
        return row;
    }
}
