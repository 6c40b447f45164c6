package com.dormevio.zhiyue.android.api.model.meta.ticket;

/**
 * A clerk of the signed-in user's shop.
 */
public class ClerkBean {
    /**
     * A long, unlike the string ids of the other records.
     */
    long id;
    String name;
    String phone;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
