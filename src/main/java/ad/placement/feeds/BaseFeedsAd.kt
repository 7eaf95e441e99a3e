package ad.placement.feeds

import ad.bean.FeedsAdData
import ad.common.AdEvent
import com.garlatia.toutiao.ad.FeedsAdManager
import com.huanxifin.sdk.rpc.Ad

/** A feed placement: loads feed ads for mAd and hands them to mListener. */
abstract class BaseFeedsAd : AdEvent() {
	var mAd: Ad? = null
	var mListener: FeedsAdManager.OnAdListener<FeedsAdData>? = null
}
