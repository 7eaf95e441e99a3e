// Stands in for VLion's native ad: "AD" texts and one image.
package cn.vlion.ad.moudle.natives.model;

import java.util.Collections;
import java.util.List;

/**
 * A fixed "AD" title and description with one loopback image, whatever was requested.
 */
public class NativeFeeds {
    private final String title = "AD";
    private final String desc = "AD";
    private final List<ImgBean> img = Collections.singletonList(new ImgBean());

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public static class ImgBean {
        private final String url = "http://127.0.0.1/ad.png";

        public String getUrl() {
            return url;
        }
    }
}
