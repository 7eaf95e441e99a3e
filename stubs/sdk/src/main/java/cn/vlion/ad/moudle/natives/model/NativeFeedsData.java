// Stands in for VLion's native-ad response: the placement id and one ad.
package cn.vlion.ad.moudle.natives.model;

public class NativeFeedsData {
    private final String tagid;
    private final NativeFeeds nativead = new NativeFeeds();

    public NativeFeedsData(String tagid) {
        this.tagid = tagid;
    }

    public String getTagid() {
        return tagid;
    }

    public NativeFeeds getNativead() {
        return nativead;
    }
}
