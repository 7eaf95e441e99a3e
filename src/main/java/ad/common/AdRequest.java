package ad.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks its events in order: a failure hands on to the next event, a success ends the round. Only
 * the event asked last, at its own index in the current list, is valid; it stays valid after its
 * success, so it can still show its ad.
 */
public class AdRequest {

    private List<? extends AdEvent> mAdEvents = new ArrayList<>();
    private int mIndex = -1;
    private boolean mSucceeded;

    public void setAdEvents(List<? extends AdEvent> adEvents) {
        mAdEvents = adEvents;
        mIndex = -1;
        for (AdEvent event : adEvents) {
            event.mAdRequest = this;
        }
    }

    public void requestFirstAd() {
        request(0);
    }

    private void request(int index) {
        mIndex = index;
        mSucceeded = false;
        if (index < mAdEvents.size()) {
            mAdEvents.get(index).requestAd(index);
        }
    }

    boolean isValid(AdEvent event, int index) {
        return index == mIndex && index < mAdEvents.size() && mAdEvents.get(index) == event;
    }

    void onSucceed(AdEvent event, int index) {
        mSucceeded |= isValid(event, index);
    }

    void onFailed(AdEvent event, int index) {
        if (isValid(event, index) && !mSucceeded) {
            request(index + 1);
        }
    }
}
