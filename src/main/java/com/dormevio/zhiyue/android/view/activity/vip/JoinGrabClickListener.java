package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the grab page to join one (request 2: a result reloads the list). */
class JoinGrabClickListener implements View.OnClickListener {

    final MyGrabFragment fragment;

    JoinGrabClickListener(MyGrabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Request code 2 tells a join return apart from a create, which uses 1. Either one reloads
        // the list.
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("zhiyue://grab/join")), 2);
    }
}
