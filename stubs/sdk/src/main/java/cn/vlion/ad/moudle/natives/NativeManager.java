// Stands in for VLion's native-ad manager: answers on the main thread, reports clicks made through onClick.
package cn.vlion.ad.moudle.natives;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Map;
import java.util.WeakHashMap;

import cn.vlion.ad.moudle.natives.model.NativeFeedsData;
import stub.sdk.Sdk;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    private final Map<NativeFeedsData, NativeListener<NativeFeedsData>> listeners = new WeakHashMap<>();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The caller shows the ad inside onRequestSuccess, so show and exposure follow it. */
    public void requestFeeds(Context context, String adId, NativeListener<NativeFeedsData> listener) {
        Sdk.post(() -> {
            if (Sdk.blank(adId)) {
                listener.onRequestFailed(adId, -1, "no ad id");
                return;
            }
            NativeFeedsData data = new NativeFeedsData(adId);
            listeners.put(data, listener);
            listener.onRequestSuccess(data);
            listener.onShowSuccess();
            listener.onExposure();
        });
    }

    public void onClick(Context context, NativeFeedsData data, MotionEvent event, NativeAdStatusChangeListener status) {
        NativeListener<NativeFeedsData> listener = listeners.get(data);
        if (listener != null) listener.onClick();
    }
}
