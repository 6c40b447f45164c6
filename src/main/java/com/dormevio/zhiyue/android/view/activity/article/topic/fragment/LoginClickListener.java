/*
 * Click handler that opens VipLoginActivity for a result. The fragment's onActivityResult must
 * match request code 200 to react once sign-in returns.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/** Opens the sign-in for the fragment's request 200. */
class LoginClickListener implements View.OnClickListener {

    final AttentionTopicFragment fragment;

    LoginClickListener(AttentionTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), VipLoginActivity.class), 200);
    }
}
