/*
 * Backs a list of shop items. Rows are inflated through the fragment and reused, showing each
 * item's title and, when showPrice is on, its price. The adapter edits the list it was given in
 * place: setItems appends a page or replaces all rows, remove drops rows by id, and both then
 * redraw. OrderItemLoader registers it as the item click listener only when clickable is true.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.AppSettings;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas.OrderItemMeta;

import java.util.Iterator;
import java.util.List;

/**
 * Rows of shop items; as the list's item click, a tap opens the item's page for a result of the
 * fragment (request 1).
 */
public class OrderItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final List<OrderItemMeta> items;
    final boolean showPrice;
    final boolean clickable;
    final Fragment fragment;

    /**
     * @param emptyText     unused here: the screen shows its own empty view
     * @param displayConfig how the app shows lists
     */
    public OrderItemAdapter(List<OrderItemMeta> items, String emptyText, boolean showPrice, boolean clickable,
                            Fragment fragment, AppSettings displayConfig, Object extra, int mode) {
        // The list is kept as given, not copied, so setItems and remove also change the caller's
        // list.
        this.items = items;
        this.showPrice = showPrice;
        this.clickable = clickable;
        this.fragment = fragment;
    }

    /**
     * clean means a refresh: the old rows are cleared before the page is added, so a first page of
     * 10 leaves 10 rows rather than the old count plus 10.
     */
    public void setItems(List<OrderItemMeta> page, boolean clean) {
        if (clean) {
            items.clear();
        }
        items.addAll(page);
        notifyDataSetChanged();
    }

    public void remove(String orderItemId) {
        for (Iterator<OrderItemMeta> it = items.iterator(); it.hasNext(); ) {
            // Every row with that id is removed, not only the first; removal goes through the
            // iterator so the list can shrink while it is walked.
            if (it.next().getId().equals(orderItemId)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OrderItemMeta getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : fragment.getLayoutInflater().inflate(R.layout.item_order, parent, false);
        OrderItemMeta item = getItem(position);
        ((TextView) row.findViewById(R.id.tv_order_title)).setText(item.getTitle());
        TextView price = row.findViewById(R.id.tv_order_price);
        price.setText(item.getPrice());
        // GONE rather than INVISIBLE, so a hidden price takes no space. It is set on every bind
        // because rows are reused.
        price.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's link opens with a view intent, and the fragment receives the answer in
        // onActivityResult under request 1.
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(getItem(position).getLink())), 1);
    }
}
