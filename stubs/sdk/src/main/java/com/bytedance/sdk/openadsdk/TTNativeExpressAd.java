// Stands in for Pangle's express ad: a placeholder view; render, show (on a window) and click are reported.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stub.sdk.Sdk;

public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = Sdk.adView(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        Sdk.post(() -> {
            // This passes the view's current pixel size, which is zero before layout, while Pangle
            // reports the size the ad was rendered at.
            if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            Sdk.whenAttached(view, () -> {
                if (listener != null) listener.onAdShow(view, 1);
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
