package com.dormevio.zhiyue.android.utils.share;

import android.content.ComponentName;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.community.ShareContent;

/**
 * An app on the phone that takes shared text.
 */
public class ShareChannel {
    /**
     * The app's label, as loaded from the package manager.
     */
    final String name;
    final ComponentName component;

    ShareChannel(String name, ComponentName component) {
        this.name = name;
        this.component = component;
    }

    public String getName() {
        return name;
    }

    /** The SEND intent that gives this app the content. */
    public Intent intentFor(ShareContent content) {
        // The explicit component sends the intent straight to this app, with no chooser. Its
        // action and type match the query that found the app.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").setComponent(component)
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, content.getText());
    }
}
