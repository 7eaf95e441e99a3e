// Stands in for Baidu's banner view: shows "AD"; the load answers on the main thread, show (on a window) and click are reported.
package com.baidu.mobads;

import android.content.Context;
import android.widget.TextView;

import stub.sdk.Sdk;

public class AdView extends TextView {
    private AdViewListener listener;

    /** Starts loading at once; set the listener right after construction. */
    public AdView(Context context, String placementId) {
        super(context);
        Sdk.style(this);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        Sdk.post(() -> {
            if (listener == null) return;
            if (Sdk.blank(placementId)) {
                listener.onAdFailed("no placement id");
                return;
            }
            listener.onAdReady(this);
            Sdk.whenAttached(this, () -> {
                if (listener != null) listener.onAdShow();
            });
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
