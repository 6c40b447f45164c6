package com.dormevio.zhiyue.android;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/** What a user does to a list: scroll to its footer, read and tap the footer. */
public class ListGestures {

    public static void scrollToFooter(LoadMoreListView list) {
        ListView rows = list.getRefreshableView();
        // At most 100 scrolls of half the list height. The loop stops as soon as the last row is
        // visible, so a short list is not scrolled at all.
        for (int i = 0; i < 100 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
        }
    }

    public static TextView footer(LoadMoreListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // The footer is the last adapter row, built fresh with no convert view. It must be a
        // TextView, or the cast throws.
        return (TextView) adapter.getView(adapter.getCount() - 1, null, list.getRefreshableView());
    }
}
