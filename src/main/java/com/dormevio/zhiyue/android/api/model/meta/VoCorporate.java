/*
 * Shop data with one getter per field and no setters or checks, so its values come only from
 * whatever fills the package-private fields.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * A company (shop) record: its owner, name and contact info.
 */
public class VoCorporate implements Serializable {
    String id;
    String ownerId;
    String name;
    String address;
    String lbs;
    String telephone;
    String desc;
    String logo;
    /** 1 for a certified shop */
    int auth;

    public String getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getName() {
        return name;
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

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the raw int. An int field left unset reads as 0, which is not the certified value 1.
     */
    public int getAuth() {
        return auth;
    }
}
