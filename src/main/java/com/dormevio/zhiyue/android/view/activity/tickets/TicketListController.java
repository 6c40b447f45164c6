/*
 * Builds a paged ticket list inside a given root view and loads tickets of one type, limited to
 * one user unless the user id is blank. init must run first, since it creates the list view and
 * adapter that every other method uses. Each load cancels the one still running, fetches a page in
 * the background, and on success either replaces the rows or appends a page. It then sets the
 * footer to empty, more, or no more. onPause ends the indicator and onDestroy cancels any pending
 * load.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.MyTicket;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * A ticket list in a screen's root view: the tickets on offer of one type (of one user, unless
 * the user id is empty), paged, pulled to refresh.
 */
public class TicketListController {
    final Activity activity;
    final ViewGroup root;
    final String userId;
    final int type;
    final boolean pullToRefresh;
    LoadMoreListView listView;
    CreateTicketAdapter adapter;
    /**
     * The load in flight, or null; the callback clears it once it finishes.
     */
    ZhiyueTask<PagedList<MyTicket>> running;

    public TicketListController(Activity activity, View root, String userId, int type, boolean pullToRefresh) {
        this.activity = activity;
        this.root = (ViewGroup) root;
        this.userId = userId;
        this.type = type;
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * The saved state and arguments are not read. The list gets an adapter with no rows, and
     * pull-to-refresh is wired only when the constructor asked for it.
     */
    public void init(Bundle savedInstanceState, Object args) {
        listView = new LoadMoreListView(activity);
        adapter = new CreateTicketAdapter(activity, null);
        listView.setAdapter(adapter);
        listView.setNoDataText("暂无优惠券");
        if (pullToRefresh) {
            listView.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    load(true);
                }
            });
        }
        root.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Reloads the first page, with the indicator when asked. */
    public void refresh(Object args, boolean showIndicator) {
        // Any indicator still showing ends before it is shown again.
        if (showIndicator) {
            listView.onRefreshComplete();
            listView.setRefreshing();
        }
        load(true);
    }

    /**
     * Loads the first page when first is true, otherwise the page after the rows shown.
     */
    void load(boolean first) {
        // The earlier load is cancelled without interrupting it, so only the newest one is meant
        // to apply.
        if (running != null) {
            running.cancel(false);
        }
        // A first load starts at 0. A later load starts at the row count, so with 15 rows shown
        // the next page starts at 15.
        long offset = first ? 0 : adapter.getCount();
        running = new ZhiyueTask<PagedList<MyTicket>>() {
            @Override
            protected PagedList<MyTicket> fetch() throws Exception {
                // A blank user id gives only the type filter, such as type and 1. A given id also
                // adds a userId pair.
                String[] filters = StringUtils.isBlank(userId) ? new String[]{"type", String.valueOf(type)}
                        : new String[]{"type", String.valueOf(type), "userId", userId};
                return ZhiyueApplication.getInstance().getZhiyueModel().list("tickets", MyTicket.class, offset, filters);
            }
        };
        running.setCallback(new ZhiyueTask.Callback<PagedList<MyTicket>>() {
            @Override
            public void handle(PagedList<MyTicket> page, Exception e) {
                // Cleared before the error check, so a failed load no longer counts as running.
                running = null;
                listView.onRefreshComplete();
                if (e != null) {
                    ToastUtils.show(activity, "加载失败");
                    return;
                }
                // Old rows are cleared only on a successful first page; a failed refresh keeps
                // them and shows a toast.
                if (first) {
                    adapter.clearData();
                }
                // Passing false means the rows are not marked as the user's own, so their label
                // stays empty.
                adapter.setTickets(page.getItems(), false);
                // No rows at all shows the no-data text, more pages install a footer that loads
                // the next one, and otherwise the list shows that no more data remains.
                if (adapter.getCount() == 0) {
                    listView.setNoData();
                } else if (page.isMore()) {
                    listView.setMore(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            load(false);
                        }
                    });
                } else {
                    listView.setNoMoreData();
                }
            }
        }).execute();
    }

    /**
     * Ends any pull indicator when the screen pauses.
     */
    public void onPause() {
        listView.onRefreshComplete();
    }

    /**
     * Cancels the pending load and forgets it, so nothing keeps it referenced after the screen is
     * destroyed.
     */
    public void onDestroy() {
        if (running != null) {
            running.cancel(false);
            running = null;
        }
    }
}
