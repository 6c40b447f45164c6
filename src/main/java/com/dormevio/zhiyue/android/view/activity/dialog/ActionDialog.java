/*
 * Shows a list dialog built from action items. Their labels become the rows in list order, and a
 * tap hands the item at that row to the listener. The cancel button closes the dialog without
 * calling the listener.
 */
package com.dormevio.zhiyue.android.view.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * A menu of actions; the one picked goes to the listener.
 */
public class ActionDialog {

    public interface OnActionListener {
        void onAction(ActionItem item);
    }

    public static AlertDialog show(Activity activity, List<ActionItem> items, OnActionListener listener) {
        // The labels are filled in the same order as items, so a row index is also an index into
        // items.
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).getLabel();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is the tapped row's index, so it picks the item whose label that
                        // row shows.
                        listener.onAction(items.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}
