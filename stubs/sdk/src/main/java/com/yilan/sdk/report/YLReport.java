// Stands in for the Yilan video SDK's reporting: video shows are counted.
package com.yilan.sdk.report;

import com.yilan.sdk.entity.MediaInfo;

public class YLReport {
    private static final YLReport INSTANCE = new YLReport();
    private int shows;

    public static YLReport instance() {
        return INSTANCE;
    }

    public void reportVideoShow(MediaInfo video) {
        shows++;
    }
}
