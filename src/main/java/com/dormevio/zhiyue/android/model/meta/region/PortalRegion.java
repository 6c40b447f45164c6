package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * A region (district) of the portal a user belongs to.
 */
public class PortalRegion implements Serializable {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
