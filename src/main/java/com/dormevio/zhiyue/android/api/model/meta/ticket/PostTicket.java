package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.util.ArrayList;

/**
 * A ticket being created or edited, filled by the create screen's two pages. Fields left unset
 * are not sent, so an edit of one half keeps the other.
 */
public class PostTicket {
    String id;
    String title;
    String slogan;
    /**
     * Boxed types, so a field never set stays null and is not sent. That is how an edit of one
     * page leaves the other page's fields alone.
     */
    Float price;
    Float rawPrice;
    String introduce;
    Integer textType;
    ArrayList<String> images;
    Integer canBuy;
    String shopName;
    String address;
    String lbs;
    String telephone;

    public void setTicketId(String ticketId) {
        id = ticketId;
    }

    public String getTicketId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** 0 when no price was given */
    public float getPrice() {
        return price == null ? 0 : price;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Sets every base field at once, all non-null. The images list is stored as passed in, not
     * copied, so the caller's later changes to it show here.
     */
    public void setBaseInfo(String title, String slogan, float price, float rawPrice, String introduce,
                            int textType, ArrayList<String> images, int canBuy) {
        this.title = title;
        this.slogan = slogan;
        this.price = price;
        this.rawPrice = rawPrice;
        this.introduce = introduce;
        this.textType = textType;
        this.images = images;
        this.canBuy = canBuy;
    }

    /**
     * The contact page's half. It leaves the base fields as they are.
     */
    public void setContactInfo(String shopName, String address, String lbs, String telephone) {
        this.shopName = shopName;
        this.address = address;
        this.lbs = lbs;
        this.telephone = telephone;
    }
}
