package com.dormevio.zhiyue.android.model.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a backend list, and whether more follows it.
 */
public class PagedList<T> {
    /**
     * The list passed to the constructor replaces this one and is kept as given.
     */
    List<T> items = new ArrayList<>();
    boolean more;

    /**
     * more is true when the backend has a further page after this one.
     */
    public PagedList(List<T> items, boolean more) {
        this.items = items;
        this.more = more;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isMore() {
        return more;
    }
}
