/*
 * setAdapter must be called before any load, because load reads the adapter's count and fills the
 * adapter. Each load runs one task for the shop_collects list at an offset. Its callback updates
 * the adapter and the list footer, then passes the page and the error on.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * Loads the shop items the signed-in user collected into the adapter, page by page, with the
 * list's refresh and footer; the callback hears of each load.
 */
public class OrderItemLoader {
    final ZhiyueModel model;
    final LoadMoreListView listView;
    final ZhiyueTask.Callback<OrderItemMetas> callback;
    OrderItemAdapter adapter;

    public OrderItemLoader(ZhiyueModel model, LoadMoreListView listView, Object filter,
                           ZhiyueTask.Callback<OrderItemMetas> callback) {
        this.model = model;
        this.listView = listView;
        this.callback = callback;
        // Pulling the list down always reloads from offset 0.
        listView.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }
        });
    }

    public void setAdapter(OrderItemAdapter adapter) {
        this.adapter = adapter;
        // Only a clickable adapter gets taps; otherwise the list's item click listener is left as
        // it was.
        if (adapter.clickable) {
            listView.getRefreshableView().setOnItemClickListener(adapter);
        }
    }

    public void load(boolean refresh) {
        // The next page starts after the rows already held: with 20 rows the offset is 20. A
        // refresh uses 0, and its result later replaces the rows.
        int offset = refresh ? 0 : adapter.getCount();
        new ZhiyueTask<OrderItemMetas>() {
            @Override
            protected OrderItemMetas fetch() throws Exception {
                PagedList<OrderItemMetas.OrderItemMeta> page = model.list("shop_collects",
                        OrderItemMetas.OrderItemMeta.class, offset, "userId", model.getUserId());
                return new OrderItemMetas(page.getItems(), page.isMore());
            }
        }.setCallback(new ZhiyueTask.Callback<OrderItemMetas>() {
            @Override
            public void handle(OrderItemMetas page, Exception e) {
                // The refresh spinner stops on every outcome, success or failure.
                listView.onRefreshComplete();
                if (e != null) {
                    // The retry repeats the same kind of load, so a failed refresh retries as a
                    // refresh and a failed next page retries as a next page.
                    listView.setLoadFailed(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            load(refresh);
                        }
                    });
                } else {
                    adapter.setItems(page.getItems(), refresh);
                    // Checked after the rows are set, so an empty next page on top of held rows
                    // still counts as having data.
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
                // The outside callback is called on every load, after the list has been updated,
                // with the page and error exactly as they came.
                callback.handle(page, e);
            }
        }).execute();
    }
}
