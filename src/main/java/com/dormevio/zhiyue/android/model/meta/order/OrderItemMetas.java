package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.model.meta.PagedList;

import java.util.List;

/**
 * A page of shop items (goods on sale), and whether more follows.
 */
public class OrderItemMetas extends PagedList<OrderItemMetas.OrderItemMeta> {

    public OrderItemMetas(List<OrderItemMeta> items, boolean more) {
        super(items, more);
    }

    /** A shop item: its title, price and page. */
    public static class OrderItemMeta {
        String id;
        String title;
        String price;
        String link;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getLink() {
            return link;
        }
    }
}
