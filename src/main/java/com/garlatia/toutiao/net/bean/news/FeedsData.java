/*
 * An immutable holder for one content item: its id, category, video and news flags, url, title and
 * image url. All values are given at construction and only read afterwards.
 */
package com.garlatia.toutiao.net.bean.news;

/** A backend content item as the detail page's collect and share read it. */
public class FeedsData {
    private final long id;
    private final int categoryId;
    private final boolean video;
    private final boolean news;
    private final String url;
    private final String title;
    private final String imgUrl;

    /**
     * Every field is final and set only here, so an instance never changes. Nothing checks the
     * strings, which may therefore be null.
     */
    public FeedsData(long id, int categoryId, boolean video, boolean news, String url, String title, String imgUrl) {
        this.id = id;
        this.categoryId = categoryId;
        this.video = video;
        this.news = news;
        this.url = url;
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns categoryId under the name getCategory_id, which callers must use.
     */
    public int getCategory_id() {
        return categoryId;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isNews() {
        return news;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
