// Stands in for the Yilan video SDK's result callback; callers override what they need.
package com.yilan.sdk.net;

public class NSubscriber<T> {
    public void onNext(T t) {
    }

    public void onError(Throwable e) {
    }
}
