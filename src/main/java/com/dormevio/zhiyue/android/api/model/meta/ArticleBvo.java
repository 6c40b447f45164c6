package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/**
 * A post of the second-hand market: title, text, pictures, place, time, and its trade.
 */
public class ArticleBvo {
    String id;
    String title;
    String content;
    List<ImageInfo> imageInfos;
    String location;
    long createdAt;
    boolean tradeClosed;
    SecondHand secondHand;

    /** The trade of a post: selling or wanting, and the price (or price limit). */
    public static class SecondHand {
        /**
         * The two values of tradeType. Any other value is neither selling nor wanting.
         */
        public static final int TRADE_TYPE_SELL = 1;
        public static final int TRADE_TYPE_BUY = 2;

        int tradeType;
        double price;

        public int getTradeType() {
            return tradeType;
        }

        /**
         * For a selling post this is the price. For a wanting post it is the price limit.
         */
        public double getPrice() {
            return price;
        }
    }

    public String getItemId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    public String getLocation() {
        return location;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean isTradeClosed() {
        return tradeClosed;
    }

    /**
     * Changes only this object. Nothing here tells the backend.
     */
    public void setTradeClosed(boolean tradeClosed) {
        this.tradeClosed = tradeClosed;
    }

    public SecondHand getSecondHand() {
        return secondHand;
    }
}
