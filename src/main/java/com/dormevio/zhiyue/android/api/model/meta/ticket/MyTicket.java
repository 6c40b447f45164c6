package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.io.Serializable;

/**
 * A ticket (coupon) in a list: one the user holds, or one a user created.
 */
public class MyTicket implements Serializable {
    String id;
    String title;
    String shopName;
    String price;
    int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
