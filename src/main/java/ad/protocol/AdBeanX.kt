package ad.protocol

/** The SSP's ad config as JSON: configs hold ads, an ad holds its units. */
class AdBeanX {
	class ConfigsBean {
		class AdBean {
			var id = 0
			var units: List<UnitsBean> = emptyList()

			/** type 2 is a custom unit (customBean); the others name an ad network by provider_id. */
			class UnitsBean {
				var type = 0
				var provider_id = 0
				var customBean: CustomBean? = null

				/** content_type 1 is an image at content_url. */
				class CustomBean {
					var content_type = 0
					var content_url: String? = null
					var show_urls: List<String>? = null
					var click_urls: List<String>? = null
					var jump_url: String? = null
					var jump_type = 0
				}
			}
		}
	}
}
