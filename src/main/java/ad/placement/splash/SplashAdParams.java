package ad.placement.splash;

import ad.common.AdParams;

/** The params of a loading (splash) placement. */
public class SplashAdParams extends AdParams {
}
