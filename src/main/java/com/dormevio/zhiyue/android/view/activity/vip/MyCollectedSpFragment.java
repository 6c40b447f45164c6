/*
 * Shows the SP items the user has liked, in a pull-to-refresh list with load-more paging.
 * onViewCreated sets up feed settings, the list, SpListAdapter and the refresh listener, then
 * calls refreshData, which asks SpPresenter for data; loadMore asks for the next page. Results
 * come back through callback classes that receive this fragment, and showList sets the empty view
 * and list footer from the list and hasMore. Each row is bound by SpViewHolder, whose listeners
 * get the holder and reach the fragment through fragment(). A returned result with resultCode 1
 * and isLiked false drops the row at removePosition.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.main.FeedConstants;
import com.dormevio.zhiyue.android.view.activity.main.FeedSettings;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.presenter.SpPresenter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyCollectedSpFragment extends Fragment {

    LoadMoreListView listView;
    ZhiyueApplication app;
    SpListAdapter adapter;
    Context context;
    private View noDataView;
    FeedSettings feedSettings;
    private SpPresenter spPresenter;
    /**
     * Read by showList to choose between the load-more footer and the no-more footer; starts true.
     */
    boolean hasMore = true;
    /**
     * Row to drop when a returned result says the item is no longer liked. onActivityResult resets
     * it to -1 after a removal and skips removal while it is negative.
     */
    int removePosition;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedSpFragment", container);
        View view = inflater.inflate(R.layout.fragment_my_collected_sp, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedSpFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        app = ZhiyueApplication.getInstance();
        spPresenter = new SpPresenter(app.getModel());
        feedSettings = new FeedSettings();
        feedSettings.setTitle(getString(R.string.spcat_liked_title));
        feedSettings.setFeedType(FeedConstants.FeedType.MYLIKE_FEED);
        feedSettings.setShowType(app.getShowType());
        feedSettings.setClipId(null);
        feedSettings.setSub(ClipMeta.SubType.SP.ordinal());
        feedSettings.setHeaderVisible(false);
        feedSettings.setBackVisible(true);
        feedSettings.setSearchVisible(false);

        listView = (LoadMoreListView) view.findViewById(R.id.lv);
        noDataView = view.findViewById(R.id.nodata);
        // Must follow the listView lookup.
        bindItemLongClick();
        adapter = new SpListAdapter();
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new CollectedSpRefreshListener(this));

        // Loading starts only after the adapter is attached, so results have a list to fill.
        refreshData();
    }



    private void bindItemLongClick() {
        listView.getRefreshableView().setOnItemLongClickListener(new CollectedSpListLongClickListener(this));
    }

    public void refreshData() {
        // Shows the refreshing indicator before the request; CollectedSpRefreshCallback handles
        // the result.
        listView.setRefreshing();
        spPresenter.load(true, new CollectedSpRefreshCallback(this));
    }

    public void loadMore() {
        // Later pages come through SpPresenter.loadMore and are handled by
        // CollectedSpLoadMoreCallback.
        spPresenter.loadMore(new CollectedSpLoadMoreCallback(this));
    }

    final void showList(List<SpItem> list) {
        // The empty view is hidden first and shown again only for a null or empty list. Otherwise
        // the footer shows either no more data or a load-more trigger; for example, three items
        // with hasMore false get setNoMoreData.
        noDataView.setVisibility(View.GONE);
        if (list != null) {
            if (list.size() == 0) {
                listView.setNoData();
                noDataView.setVisibility(View.VISIBLE);
            } else {
                if (!hasMore) {
                    listView.setNoMoreData();
                } else {
                    listView.setMore(new CollectedSpLoadMoreListener(this));
                }
            }
        } else {
            listView.setNoData();
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    class SpListAdapter extends BaseAdapter {

        /**
         * Starts empty. setData keeps the caller's list object itself, so later changes to that
         * list show in the rows once the adapter is notified.
         */
        private List<SpItem> list = new ArrayList<SpItem>();

        private SpListAdapter() {
        }

        public List<SpItem> getList() {
            return list;
        }

        public void remove(int position) {
            // A position outside the list makes List.remove throw IndexOutOfBoundsException.
            list.remove(position);
            notifyDataSetChanged();
            // Running showList here means removing the last row brings up the no-data view.
            showList(list);
        }

        public void setData(List<SpItem> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a holder is created and stored as the tag only for a new view,
            // and bind then overwrites every field and listener for the current item. Inflation
            // uses the context saved in onAttach, so the fragment must be attached.
            final SpItem item = list.get(position);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.sp_list_item, null);
                convertView.setTag(new SpViewHolder(convertView));
            }
            SpViewHolder h = (SpViewHolder) convertView.getTag();
            h.bind(item, position);
            return convertView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 is handled. A missing isLiked extra counts as liked, so a row is
        // removed only when the result says false.
        if (resultCode == 1 && data != null) {
            boolean liked = data.getBooleanExtra("isLiked", true);
            if (!liked && removePosition >= 0) {
                adapter.remove(removePosition);
                removePosition = -1;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * These lifecycle overrides only wrap the super calls in tracing hooks.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedSpFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedSpFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedSpFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedSpFragment");
    }

    /**
     * Holds the row's views, looked up once per inflated row, so repeated binds skip findViewById.
     */
    class SpViewHolder {

        View view;
        TextView name;
        TextView addressText;
        TextView phoneText;
        ImageView imageIcon;
        ImageView locationIcon;
        TextView callCountText;
        View callButton;
        View moveArea;

        public SpViewHolder(View view) {
            this.view = view;
            this.name = (TextView) view.findViewById(R.id.text_name);
            this.addressText = (TextView) view.findViewById(R.id.text_address);
            this.phoneText = (TextView) view.findViewById(R.id.text_phone);
            this.imageIcon = (ImageView) view.findViewById(R.id.ico_image);
            this.locationIcon = (ImageView) view.findViewById(R.id.ico_loc);
            this.callCountText = (TextView) view.findViewById(R.id.text_callcount);
            this.callButton = view.findViewById(R.id.btn_call);
            this.moveArea = view.findViewById(R.id.move_area);

        }

        /**
         * Lets the listeners built with this holder reach the enclosing fragment.
         */
        MyCollectedSpFragment fragment() {
            return MyCollectedSpFragment.this;
        }

        public void bind(final SpItem item, final int position) {
            name.setText(item.getName());
            if (!StringUtils.isValidLocation(item.getLat(), item.getLng())) {
                this.addressText.setText(item.getAddress());
            } else {
                this.addressText.setText(item.getAddress());
            }
            // With a phone number, the call button is shown and wired to this item. Without one,
            // placeholder text is shown and the button is made INVISIBLE, which keeps its space in
            // the row.
            if (StringUtils.isNotBlank(item.getTel())) {
                this.phoneText.setText(item.getTel());
                this.callButton.setVisibility(View.VISIBLE);
                this.callButton.setClickable(true);
                this.callButton.setOnClickListener(new CollectedSpCallClickListener(this, item));
            } else {
                this.phoneText.setText(getString(R.string.no_comments));
                this.callButton.setVisibility(View.INVISIBLE);
            }
            // Fills the called_count format string with the item's times value.
            this.callCountText.setText(String.format(getString(R.string.called_count), item.getTimes()));

            // The image icon appears only for a non-null image with a non-blank id, and the
            // location icon only when lat is not blank.
            if (item.getImage() != null && StringUtils.isNotBlank(item.getImage().getImageId())) {
                this.imageIcon.setVisibility(View.VISIBLE);
            } else {
                this.imageIcon.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(item.getLat())) {
                this.locationIcon.setVisibility(View.VISIBLE);
            } else {
                this.locationIcon.setVisibility(View.GONE);
            }

            // New listeners are created on every bind, so a recycled row always carries its
            // current position and item.
            this.moveArea.setOnClickListener(new CollectedSpItemClickListener(this, position, item));

            moveArea.setOnLongClickListener(new CollectedSpItemLongClickListener(this));

        }

    }

}
