// Stands in for the Yilan video SDK's little-video presenter: pages through the same videos as YLFeedRequest.
package com.yilan.sdk.ui.littlevideo;

import androidx.fragment.app.FragmentActivity;

import com.yilan.sdk.entity.MediaList;
import com.yilan.sdk.net.NSubscriber;
import com.yilan.sdk.net.request.YLFeedRequest;

public class LittleVideoPresenter {
    private final ILittleVideoView view;

    public LittleVideoPresenter(FragmentActivity activity, ILittleVideoView view) {
        this.view = view;
    }

    /** A refresh or first load starts at page 1; otherwise the next page comes. */
    public void loadData(boolean refresh, boolean first) {
        YLFeedRequest.instance().feedList("little_video", refresh || first ? 1 : 0, new NSubscriber<MediaList>() {
            @Override
            public void onNext(MediaList list) {
                view.onLittleVideos(refresh, list.getData());
            }

            @Override
            public void onError(Throwable e) {
                view.onLittleVideoError(e);
            }
        });
    }
}
