// Stands in for VLion's native-ad listener.
package cn.vlion.ad.moudle.natives;

public interface NativeListener<T> {
    void onRequestSuccess(T data);

    void onRequestFailed(String adId, int code, String message);

    void onShowSuccess();

    void onShowFail();

    void onClick();

    void onExposure();
}
