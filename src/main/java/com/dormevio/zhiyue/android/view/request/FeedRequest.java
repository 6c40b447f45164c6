/*
 * Builds a feed from the backend "favorites" list: each Article of a page is wrapped in a
 * CardMetaAtom and added to a CardLink along with whether more follows. loadFirst fills a new
 * CardLink from offset 0, and loadMore continues the one kept in cardLink. cardLink is replaced
 * only after a page loads, so a failed load leaves the previous feed for the next loadMore.
 */
package com.dormevio.zhiyue.android.view.request;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.activity.main.FeedConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed read from the backend page by page: the first page starts the feed, each next page adds
 * to it. The liked feed is the posts a user favoured (the signed-in user when none is given).
 */
public class FeedRequest {

    public interface Callback {
        void onLoaded(CardLink cardLink, Exception e);
    }

    private final ZhiyueModel model;
    /**
     * The feed the last successful load produced; a new request starts with an empty CardLink.
     */
    private CardLink cardLink = new CardLink();

    public FeedRequest(ZhiyueModel model) {
        this.model = model;
    }

    public void loadFirst(boolean refresh, FeedConstants.FeedType feedType, int showType, int subType, String clipId,
                          String tag, Callback callback, String userId) {
        // A new CardLink gives offset 0, so the feed starts over without touching cardLink until
        // the load succeeds.
        load(new CardLink(), userId, callback);
    }

    public void loadMore(FeedConstants.FeedType feedType, int showType, int subType, String clipId, String tag,
                         Callback callback, String userId) {
        load(cardLink, userId, callback);
    }

    private void load(CardLink into, String userId, Callback callback) {
        // The offset is how many entries the CardLink already holds, so with 15 entries the next
        // page starts at 15.
        int offset = into.size();
        new ZhiyueTask<PagedList<Article>>() {
            @Override
            protected PagedList<Article> fetch() throws Exception {
                // A null userId falls back to the signed-in user.
                return model.list("favorites", Article.class, offset, "userId",
                        userId == null ? model.getUserId() : userId);
            }
        }.setCallback(new ZhiyueTask.Callback<PagedList<Article>>() {
            @Override
            public void handle(PagedList<Article> page, Exception e) {
                if (e == null) {
                    List<CardMetaAtom> atoms = new ArrayList<>();
                    for (Article article : page.getItems()) {
                        atoms.add(new CardMetaAtom(article));
                    }
                    // Whether more follows comes from the page and is stored with the added
                    // entries.
                    into.add(atoms, page.isMore());
                    cardLink = into;
                }
                // On failure the callback gets a null CardLink together with the exception.
                callback.onLoaded(e == null ? into : null, e);
            }
        }).execute();
    }
}
