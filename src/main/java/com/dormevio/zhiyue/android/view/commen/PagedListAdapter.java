package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded page by page into a {@link LoadMoreListView} (with an optional header row): the
 * loader fetches pages; {@link #setResult} replaces or appends them and sets the footer (more, no
 * more, nothing); {@link #setLoadFailed()} lets a tap retry. Built with auto load, it loads the
 * first page at once; a subclass makes and binds the rows.
 */
public abstract class PagedListAdapter<T> extends BaseAdapter {

    public interface Loader {
        void load(boolean refresh);
    }

    protected final Activity activity;
    protected final int layoutRes;
    protected final LoadMoreListView listView;
    protected final Loader loader;
    protected final List<T> items = new ArrayList<>();
    /** what a tap on the failed footer does; by default the page is loaded again */
    protected View.OnClickListener retryListener;

    public PagedListAdapter(Activity activity, int layoutRes, LoadMoreListView listView, View header, Loader loader) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.listView = listView;
        this.loader = loader;
        if (header != null) {
            listView.getRefreshableView().addHeaderView(header);
        }
        listView.setAdapter(this);
        listView.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loader.load(true);
            }
        });
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (autoLoad) {
                    loader.load(true);
                }
            }
        });
    }

    private boolean autoLoad = true;

    /** Without auto load, no page loads by itself: neither at start nor on reaching the footer. */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        listView.setLoadOnScroll(autoLoad);
    }

    /** Loads the first page again, with the refresh indicator when asked. */
    public void refresh(boolean showIndicator) {
        if (showIndicator) {
            listView.setRefreshing();
        } else {
            loader.load(true);
        }
    }

    public void setResult(List<T> page, boolean more, boolean clean) {
        listView.onRefreshComplete();
        if (clean) {
            items.clear();
        }
        items.addAll(page);
        notifyDataSetChanged();
        if (items.isEmpty()) {
            listView.setNoData();
        } else if (more) {
            listView.setMore(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loader.load(false);
                }
            });
        } else {
            listView.setNoMoreData();
        }
    }

    public void setLoadFailed() {
        listView.onRefreshComplete();
        listView.setLoadFailed(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (retryListener != null) {
                    retryListener.onClick(listView);
                } else {
                    loader.load(items.isEmpty());
                }
            }
        });
    }

    /** The list this adapter is bound to. */
    public LoadMoreListView getListView() {
        return listView;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolders.ListItemViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutRes, parent, false);
            holder = createHolder(convertView);
            holder.itemView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolders.ListItemViewHolder) convertView.getTag();
        }
        holder.position = position;
        bind(holder, getItem(position));
        return convertView;
    }

    /** Finds the row's views. */
    protected abstract ListItemHolders.ListItemViewHolder createHolder(View row);

    /** Shows the item in the row. */
    protected abstract void bind(ListItemHolders.ListItemViewHolder holder, T item);
}
