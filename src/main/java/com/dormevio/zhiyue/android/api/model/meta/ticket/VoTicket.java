/*
 * Read-only ticket with the same field names as PostTicket, but with primitive price, textType and
 * canBuy, so a missing number reads as 0 here instead of null. Every getter returns its field as
 * stored.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A ticket (coupon) as the backend keeps it: its base info and its shop's contact info.
 */
public class VoTicket implements Serializable {
    String id;
    String title;
    String slogan;
    float price;
    float rawPrice;
    String introduce;
    int textType;
    ArrayList<String> images;
    int canBuy;
    String shopName;
    String address;
    String lbs;
    String telephone;

    public String getTicketId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public float getPrice() {
        return price;
    }

    public float getRawPrice() {
        return rawPrice;
    }

    /**
     * Returns the introduce field unchanged.
     */
    public String getRawIntroduce() {
        return introduce;
    }

    public int getTextType() {
        return textType;
    }

    /**
     * Returns the list object itself, not a copy, so a caller that changes it changes this ticket.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getLbs() {
        return lbs;
    }

    public String getTelephone() {
        return telephone;
    }
}
