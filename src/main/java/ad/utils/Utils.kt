/*
 * Pixel and collection helpers.
 */
package ad.utils

import android.content.Context

object Utils {

	/**
	 * Rounds to nearest: 301 px at density 2 gives 151 dp.
	 */
	@JvmStatic
	fun px2dip(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

	@JvmStatic
	fun isCollectionEmpty(collection: Collection<*>?) = collection.isNullOrEmpty()
}
