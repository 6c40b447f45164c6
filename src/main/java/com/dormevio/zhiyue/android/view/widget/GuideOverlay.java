/*
 * Static helpers that each build a dialog, show it and return it so the caller can dismiss it
 * later; nothing is kept between calls. One shows a picture over the whole screen, one asks a
 * confirm-or-cancel question from a layout, and one lists share channels in a grid and starts the
 * chosen channel's intent. Every button and grid item closes its dialog before doing anything
 * else.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.share.ShareChannel;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Guides shown over a screen.
 */
public class GuideOverlay {

    /** Shows the picture over the whole screen; a tap dismisses it. */
    public static Dialog show(Activity activity, Drawable guide) {
        // The translucent fullscreen theme without a title lets the picture cover the screen while
        // its transparent parts show the screen below.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setImageDrawable(guide);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
        return dialog;
    }

    /**
     * Asks a question with a confirm and a cancel button; each closes the dialog, then calls its
     * listener if there is one.
     */
    public static AlertDialog showConfirmDialog(Context context, LayoutInflater inflater, String title, String message,
                                                String confirm, String cancel, boolean cancelable,
                                                View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // Inflated without a parent, since the dialog takes the view as its content.
        View content = inflater.inflate(R.layout.dialog_confirm, null);
        ((TextView) content.findViewById(R.id.tv_confirm_title)).setText(title);
        ((TextView) content.findViewById(R.id.tv_confirm_message)).setText(message);
        // With cancelable false, the back key and taps outside do not close the dialog, only its
        // two buttons.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(content).setCancelable(cancelable).create();
        bind(content.findViewById(R.id.btn_confirm_ok), confirm, dialog, confirmListener);
        bind(content.findViewById(R.id.btn_confirm_cancel), cancel, dialog, cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * The button must be a TextView for its text to be set.
     */
    private static void bind(View button, String text, Dialog dialog, View.OnClickListener listener) {
        ((TextView) button).setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so a listener that opens another
                // dialog is not covered by this one.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /** Offers the share channels in a grid; the one picked is sent the content. */
    public static AlertDialog showShareDialog(ZhiyueApplication app, Activity activity, LayoutInflater inflater,
                                              List<ShareChannel> channels, ShareContent content, int columns) {
        // The grid is built in code, so the column count comes only from the caller.
        GridView grid = new GridView(activity);
        grid.setNumColumns(columns);
        // Names are added in the order of channels, so a clicked grid position indexes the same
        // channel in channels.
        List<String> names = new ArrayList<>();
        for (ShareChannel channel : channels) {
            names.add(channel.getName());
        }
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("分享到").setView(grid).create();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The channel builds the share intent for the content, and the activity starts it.
                activity.startActivity(channels.get(position).intentFor(content));
            }
        });
        dialog.show();
        return dialog;
    }
}
