/*
 * Collects feed entries page by page. add() appends each new page after the earlier ones and
 * replaces the end flag with that page's answer, and removeAtom() drops entries by their post's
 * id. Positions given to getAtom() count from the first entry ever added.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A feed as loaded so far: its entries and whether more follows.
 */
public class CardLink {
    final List<CardMetaAtom> atoms = new ArrayList<>();
    boolean noMore;

    public void add(List<CardMetaAtom> page, boolean more) {
        atoms.addAll(page);
        // Only the latest page decides: a page with more=true that arrives after an end page
        // clears the flag again.
        noMore = !more;
    }

    public CardMetaAtom getAtom(int position) {
        return atoms.get(position);
    }

    public void removeAtom(String articleId) {
        for (Iterator<CardMetaAtom> it = atoms.iterator(); it.hasNext(); ) {
            // Removes every entry with that id, not only the first. It goes through the iterator
            // so the list can shrink during the loop.
            if (it.next().getArticle().getId().equals(articleId)) {
                it.remove();
            }
        }
    }

    public int size() {
        return atoms.size();
    }

    public boolean noMore() {
        return noMore;
    }
}
