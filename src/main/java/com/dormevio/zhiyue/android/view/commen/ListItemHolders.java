package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * Holders of list rows.
 */
public class ListItemHolders {

    /** A row's views, kept as the row's tag; the row and the position it shows. */
    public static class ListItemViewHolder {
        public View itemView;
        public int position;
    }
}
