/*
 * Saves a partial "second_hand" record holding only the item's id and its tradeClosed flag, then
 * reports the requested flag and any exception to the callback.
 */
package com.dormevio.zhiyue.android.view.request;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.google.gson.JsonObject;

/**
 * Closes or reopens a second-hand trade on the backend.
 */
public class TradeStatusRequest {

    public interface Callback {
        void onUpdated(boolean tradeClosed, Exception e);
    }

    private final ZhiyueModel model;

    public TradeStatusRequest(ZhiyueModel model) {
        this.model = model;
    }

    public void update(String itemId, boolean tradeClosed, Callback callback) {
        // Only id and tradeClosed are sent; no other field of the record is part of the change.
        JsonObject change = new JsonObject();
        change.addProperty("id", itemId);
        change.addProperty("tradeClosed", tradeClosed);
        new ZhiyueTask<JsonObject>() {
            @Override
            protected JsonObject fetch() throws Exception {
                return model.save("second_hand", change, JsonObject.class);
            }
        }.setCallback(new ZhiyueTask.Callback<JsonObject>() {
            @Override
            public void handle(JsonObject saved, Exception e) {
                // The saved record is not read: the callback gets the flag as requested, so the
                // caller must check e to know whether it was stored.
                callback.onUpdated(tradeClosed, e);
            }
        }).execute();
    }
}
