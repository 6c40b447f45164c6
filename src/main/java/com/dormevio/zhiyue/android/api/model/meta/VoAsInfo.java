package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * The user's lock account: the id and token the lock SDK syncs the user's keys with.
 */
public class VoAsInfo implements Serializable {
    String accId;
    String token;

    /**
     * Both values are passed as they are. Nothing here checks them.
     */
    public String getAccId() {
        return accId;
    }

    public String getToken() {
        return token;
    }
}
