// Stands in for iBookStar's native-ad helper (the stand-in holds nothing per ad, so release has nothing to free).
package com.iBookStar.views;

public class NativeAdUtil {
    private static final NativeAdUtil INSTANCE = new NativeAdUtil();

    public static NativeAdUtil getsInstance() {
        return INSTANCE;
    }

    public void release(String adId) {
    }

    public static class MNativeAdItem {
        public String adId;
    }
}
