// Stands in for Pangle's feed ad: "AD" texts and one image; the app's views report show and clicks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import stub.sdk.Sdk;

public class TTFeedAd implements TTNativeAd {
    private final View adView;

    TTFeedAd(Context context) {
        adView = Sdk.adView(context);
    }

    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return "AD";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("http://127.0.0.1/ad.png"));
    }

    /** A large image, not TTAdConstant.IMAGE_MODE_VIDEO. */
    public int getImageMode() {
        return 3;
    }

    public View getAdView() {
        return adView;
    }

    /** A view in both lists counts as a click; the show is reported once the container is on a window. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View v : creativeViews) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
        for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        Sdk.whenAttached(container, () -> listener.onAdShow(this));
    }
}
