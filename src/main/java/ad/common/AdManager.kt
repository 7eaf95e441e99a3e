package ad.common

import ad.utils.AdUtils
import com.huanxifin.sdk.rpc.AdProviderType

/**
 * The placements' view of the backend's ad config (com.garlatia.toutiao.ad.AdManager): the
 * placement kind and app key of a provider id, and the backend reports of a placement's ad.
 */
class AdManager private constructor() {

	private val config get() = com.garlatia.toutiao.ad.AdManager.get()

	/** 1 Baidu, 2 GDT, 4 the platform's own ads (SSP), 6 TT; 0 for an unknown provider. */
	fun getProvider(providerId: Int): Int = when (config.getProvider(providerId)?.type) {
		AdProviderType.Baidu -> 1
		AdProviderType.Gdt -> 2
		AdProviderType.Custom -> 4
		AdProviderType.Jrtt -> 6
		else -> 0
	}

	fun getAdKey(providerId: Int): String = config.getProvider(providerId)?.appKey ?: ""

	fun reportAdEventRequest(params: AdParams) = AdUtils.reportAdRequest(params.ad)

	fun reportAdEventImpression(params: AdParams) = AdUtils.reportAdShowEvent(params.ad)

	fun reportAdEventClick(params: AdParams) = AdUtils.reportAdClickEvent(params.ad)

	companion object {
		private val instance = AdManager()

		@JvmStatic
		fun get() = instance
	}
}
