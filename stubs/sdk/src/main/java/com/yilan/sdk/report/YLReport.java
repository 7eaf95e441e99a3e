// Stands in for the Yilan video SDK's reporting: there is no network to report to, so shows are dropped.
package com.yilan.sdk.report;

import com.yilan.sdk.entity.MediaInfo;

public class YLReport {
    private static final YLReport INSTANCE = new YLReport();

    public static YLReport instance() {
        return INSTANCE;
    }

    public void reportVideoShow(MediaInfo video) {
    }
}
