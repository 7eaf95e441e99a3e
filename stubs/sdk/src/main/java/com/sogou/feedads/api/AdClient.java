// Stands in for Sogou's ad client: it has no ads on screen to pause while scrolling.
package com.sogou.feedads.api;

import androidx.recyclerview.widget.RecyclerView;

public final class AdClient {
    private AdClient() {}

    public static void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
