package com.dormevio.zhiyue.android.model.meta.user;

import java.io.Serializable;

/**
 * A user of the app, as the backend gives it.
 */
public class User implements Serializable {
    String id;
    String name;
    String phone;
    boolean anonymous;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
