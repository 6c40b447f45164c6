package com.dormevio.zhiyue.android.image;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.AppSettings;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Where the backend serves an image: its own URL when it has one, else by its id.
 */
public class ImageFetcher {
    private final AppSettings settings;

    public ImageFetcher(AppSettings settings) {
        this.settings = settings;
    }

    public String getImageUrl(String imageId, ImageInfo info) {
        if (info != null && StringUtils.isNotBlank(info.getUrl())) {
            return info.getUrl();
        }
        // The base URL must end with "/". A base "B/" and id 42 give "B/images/42". An empty base
        // gives the relative "images/42".
        return settings.getServerUrl() + "images/" + imageId;
    }
}
