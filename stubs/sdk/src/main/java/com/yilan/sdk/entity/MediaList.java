// Stands in for the Yilan video SDK's page of videos.
package com.yilan.sdk.entity;

import java.util.List;

public class MediaList {
    private final List<MediaInfo> data;

    public MediaList(List<MediaInfo> data) {
        this.data = data;
    }

    public List<MediaInfo> getData() {
        return data;
    }
}
