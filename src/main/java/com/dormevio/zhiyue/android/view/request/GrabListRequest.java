/*
 * Loads the signed-in user's "grabs" of one type a page at a time and keeps everything loaded per
 * type in a static map shared by all instances. A cache-only load answers at once with a copy of
 * that list and never calls the backend. Otherwise the next page starts after the cached items, or
 * at 0 on refresh, and a successful result updates the cache before the callback runs.
 */
package com.dormevio.zhiyue.android.view.request;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's grab posts of a type, page by page. What was loaded is kept per type, so a
 * next page starts after it and a cache-only load answers from it without the backend.
 */
public class GrabListRequest {

    public interface Callback {
        void onLoaded(List<Article> page, boolean more, boolean refresh, Exception e);
    }

    /**
     * Static, so every instance and every screen sees the same cached lists, one per type.
     */
    private static final Map<String, List<Article>> loaded = new HashMap<>();
    private final ZhiyueModel model;

    public GrabListRequest(ZhiyueModel model) {
        this.model = model;
    }

    public void load(String type, boolean refresh, boolean cacheOnly, Callback callback) {
        // An unseen type gets an empty list, so a cache-only load for it reports no items.
        if (!loaded.containsKey(type)) {
            loaded.put(type, new ArrayList<Article>());
        }
        final List<Article> cache = loaded.get(type);
        if (cacheOnly) {
            // A copy is passed, so the caller cannot change the cache; more is false and refresh
            // is true here.
            callback.onLoaded(new ArrayList<>(cache), false, true, null);
            return;
        }
        // With 30 grabs cached the next page asks from offset 30; a refresh asks from 0.
        int offset = refresh ? 0 : cache.size();
        new ZhiyueTask<PagedList<Article>>() {
            @Override
            protected PagedList<Article> fetch() throws Exception {
                return model.list("grabs", Article.class, offset, "userId", model.getUserId(), "type", type);
            }
        }.setCallback(new ZhiyueTask.Callback<PagedList<Article>>() {
            @Override
            public void handle(PagedList<Article> page, Exception e) {
                if (e == null) {
                    // The cache is cleared only when the refresh succeeds, so a failed refresh
                    // keeps the old items.
                    if (refresh) {
                        cache.clear();
                    }
                    cache.addAll(page.getItems());
                }
                // The callback gets only this page's items, not the whole cache; on failure it
                // gets null items and more false.
                callback.onLoaded(e == null ? page.getItems() : null, e == null && page.isMore(), refresh, e);
            }
        }).execute();
    }
}
