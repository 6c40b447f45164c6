package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh list with a load-more footer. Pulling down from the top, or
 * {@link #setRefreshing()}, shows the loading layout and calls the refresh listener (unless a
 * refresh is running); reaching the footer, or tapping it, asks the load-more listener for the
 * next page while more is left. After a failed load a tap on the footer retries.
 */
public class LoadMoreListView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** The indicator above the list while refreshing, with the time of the last update. */
    public static class LoadingLayout extends LinearLayout {
        private final TextView lastUpdated;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            TextView label = new TextView(context);
            label.setText("正在刷新...");
            addView(label);
            lastUpdated = new TextView(context);
            lastUpdated.setVisibility(GONE);
            addView(lastUpdated);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated.setText(label);
            lastUpdated.setVisibility(label == null ? GONE : VISIBLE);
        }
    }

    private final ListView listView;
    private final LoadingLayout loadingLayout;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean more;
    private boolean loadingMore;
    /** blank unless set: most pages show their own empty text */
    private String noDataText = "";
    private boolean loadOnScroll = true;
    private OnLoadMoreListener retryListener;
    private float pullStartY = -1;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingLayout = new LoadingLayout(context);
        loadingLayout.setVisibility(GONE);
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    OnLoadMoreListener retry = retryListener;
                    retryListener = null;
                    footer.setText("正在加载...");
                    retry.onLoadMore();
                } else {
                    loadMore();
                }
            }
        });
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (loadOnScroll && total > 1 && first + visible >= total) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (canLoadMore() && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            footer.setText("正在加载...");
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean atTop = listView.getFirstVisiblePosition() == 0
                    && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
            pullStartY = atTop ? ev.getY() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullStartY >= 0) {
            if (ev.getY() - pullStartY > 64 * getResources().getDisplayMetrics().density) {
                setRefreshing();
            }
            pullStartY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Shows the indicator and calls the refresh listener, unless a refresh is running. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        loadingLayout.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        loadingLayout.setVisibility(GONE);
    }

    /** Whether reaching the footer loads the next page (else only a tap does). */
    public void setLoadOnScroll(boolean loadOnScroll) {
        this.loadOnScroll = loadOnScroll;
    }

    /** A load failed: a tap on the footer retries it. */
    public void setLoadFailed(OnLoadMoreListener retry) {
        more = false;
        loadingMore = false;
        retryListener = retry;
        footer.setText("加载失败，点击重试");
    }

    /** More pages follow: the footer offers them to the listener. */
    public void setMore(OnLoadMoreListener listener) {
        retryListener = null;
        loadMoreListener = listener;
        more = true;
        loadingMore = false;
        footer.setText("加载更多");
    }

    public void setNoMoreData() {
        retryListener = null;
        more = false;
        loadingMore = false;
        footer.setText("没有更多了");
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoData() {
        retryListener = null;
        more = false;
        loadingMore = false;
        footer.setText(noDataText);
    }

    public boolean hasMore() {
        return more;
    }

    /** More pages follow and no refresh is running. */
    public boolean canLoadMore() {
        return more && !refreshing;
    }
}
