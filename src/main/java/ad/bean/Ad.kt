package ad.bean

/** An ad of the SSP (the platform banner's ad service), as its JSON answer gives it. */
class Ad {
	var image: String? = null
	var landing: String? = null
	var imprUrls: List<String> = emptyList()
	var clickUrls: List<String> = emptyList()
}
