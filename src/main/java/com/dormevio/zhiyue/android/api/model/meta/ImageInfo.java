package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * A picture of an item: its id on the backend and, when known, its URL.
 */
public class ImageInfo implements Serializable {
    String imageId;
    String url;

    public String getImageId() {
        return imageId;
    }

    /**
     * May be blank, in which case ImageFetcher builds the URL from imageId.
     */
    public String getUrl() {
        return url;
    }
}
