package com.dormevio.zhiyue.android.view.activity.dialog;

/**
 * An entry of an action menu: its label and id.
 */
public class ActionItem {
    final String label;
    final int id;

    /**
     * The label is the text shown in the menu; the id lets the listener tell entries apart.
     */
    public ActionItem(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }
}
