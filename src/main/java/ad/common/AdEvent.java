package ad.common;

/**
 * One placement that an AdRequest can ask for an ad. Outside a request (a placement its caller
 * starts by itself) every index is valid and the outcome goes nowhere.
 */
public abstract class AdEvent {

    AdRequest mAdRequest;

    public abstract void requestAd(int index);

    public void onSucceed(int index) {
        if (mAdRequest != null) {
            mAdRequest.onSucceed(this, index);
        }
    }

    public void onFailed(int index) {
        if (mAdRequest != null) {
            mAdRequest.onFailed(this, index);
        }
    }

    public boolean isValid(int index) {
        return mAdRequest == null || mAdRequest.isValid(this, index);
    }
}
