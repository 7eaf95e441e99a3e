// Stands in for iBookStar's novel reader: opening a book records its URL.
package com.iBookStar.views;

public final class YmConfig {
    /** The URL the reader was last opened with. */
    public static String openedUrl;

    private YmConfig() {}

    /** The recorded reader has no title bar to colour. */
    public static void setTitleBarColors(int barColor, int titleColor) {
    }

    public static void openReader(String url) {
        openedUrl = url;
    }
}
