// Stands in for Pangle's ad manager (TTAdSdk.getAdManager()).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in needs no permission, so there is nothing to ask. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
