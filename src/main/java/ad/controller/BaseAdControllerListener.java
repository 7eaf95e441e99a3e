package ad.controller;

import ad.view.AdFinishEvent;

/** Answers a BaseAdController request: an ad of type T arrived, or none. */
public interface BaseAdControllerListener<T> {
    void onReceiveMaterial();

    void onFinish(AdFinishEvent adFinishEvent);
}
