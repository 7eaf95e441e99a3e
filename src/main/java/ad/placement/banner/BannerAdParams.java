package ad.placement.banner;

import ad.common.AdParams;

/** The params of a banner placement. */
public class BannerAdParams extends AdParams {
}
