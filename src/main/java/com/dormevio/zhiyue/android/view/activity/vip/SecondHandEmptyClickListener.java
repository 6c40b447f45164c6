/*
 * The empty-state button opens the app's own link for posting a trade. It passes the fragment's
 * tradeType as a query parameter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the market to post a trade of the page's kind. */
class SecondHandEmptyClickListener implements View.OnClickListener {

    final MySecondHandFragment fragment;

    SecondHandEmptyClickListener(MySecondHandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // tradeType is read at click time, so the link follows whatever kind the page currently
        // shows.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zhiyue://secondhand/post?tradeType=" + fragment.tradeType)));
    }
}
