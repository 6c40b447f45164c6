/*
 * A long press looks up the post at that position and asks the fragment to show its
 * cancel-favourite dialog.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.AdapterView;

/** A long press offers to drop the favourite. */
class TopicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyTopicFragment fragment;

    TopicItemLongClickListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showCancelFavoriteDialog(fragment.cardLinkManager.getCardLink().getAtom(position).getArticle());
        // Returning true consumes the long press, so no normal item click follows.
        return true;
    }
}
