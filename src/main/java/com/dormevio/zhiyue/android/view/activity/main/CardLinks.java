package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;

/**
 * Feeds as lists show them.
 */
public class CardLinks {

    /** The feed a list shows; none yet is an empty list. */
    public static class CardLinkManager {
        private CardLink cardLink;

        public CardLinkManager(CardLink cardLink) {
            this.cardLink = cardLink;
        }

        public void setCardLink(CardLink cardLink) {
            this.cardLink = cardLink;
        }

        public CardLink getCardLink() {
            return cardLink;
        }

        public int getAtomCount() {
            // With no feed set, the count is 0, so a list can ask before any feed arrives.
            return cardLink == null ? 0 : cardLink.size();
        }
    }
}
