package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.api.model.meta.VoAsInfo;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

import java.io.Serializable;

/**
 * A user of the app, as the backend gives it.
 */
public class User implements Serializable {
    String id;
    String name;
    String phone;
    boolean anonymous;
    VoAsInfo asInfo;
    String birth;
    String avatar;
    /**
     * The portal region the user belongs to.
     */
    PortalRegion region;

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

    /** The user's lock account, null when the user has none. */
    public VoAsInfo getAsInfo() {
        return asInfo;
    }

    /** month-day, or blank when not given */
    public String getBirth() {
        return birth;
    }

    public String getAvatar() {
        return avatar;
    }

    public PortalRegion getRegion() {
        return region;
    }
}
