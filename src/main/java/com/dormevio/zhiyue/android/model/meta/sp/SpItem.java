package com.dormevio.zhiyue.android.model.meta.sp;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

/**
 * A service provider: name, address and place, telephone, how often it was called, its picture
 * and its page.
 */
public class SpItem {
    String id;
    String name;
    String address;
    String tel;
    /**
     * Latitude and longitude arrive as text; StringUtils.isValidLocation tells whether they are
     * usable.
     */
    String lat;
    String lng;
    /**
     * How many times the provider was called.
     */
    int times;
    ImageInfo image;
    String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getTimes() {
        return times;
    }

    public ImageInfo getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
