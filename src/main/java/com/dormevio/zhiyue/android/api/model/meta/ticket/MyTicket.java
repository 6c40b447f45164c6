package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.io.Serializable;

/**
 * A ticket (coupon) in a list: one the user holds, or one a user created.
 */
public class MyTicket implements Serializable {
    String title;
    String shopName;
    /**
     * Text, as received, while VoTicket and PostTicket hold prices as floats.
     */
    String price;

    public String getTitle() {
        return title;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPrice() {
        return price;
    }
}
