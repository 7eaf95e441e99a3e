// Stands in for Baidu's banner listener: ready (with the view), shown on a window, clicked, or failed.
package com.baidu.mobads;

public interface AdViewListener {
    void onAdReady(AdView view);

    void onAdShow();

    void onAdClick();

    void onAdFailed(String reason);
}
