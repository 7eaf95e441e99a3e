// Stands in for VLion's ad status listener (download state of app ads; the stand-in has none).
package cn.vlion.ad.moudle.natives;

import cn.vlion.ad.moudle.natives.model.NativeAdStateData;

public interface NativeAdStatusChangeListener {
    void onAdStatusChange(NativeAdStateData data);
}
