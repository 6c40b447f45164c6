package com.dormevio.zhiyue.android.view.activity.forum;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

/**
 * Holders of feed rows.
 */
public class ForumHolders {

    /** A row that shows one feed entry. */
    public interface AtomHolder {
        /**
         * Fills the row's views from one feed entry.
         */
        void bind(CardMetaAtom atom);
    }
}
