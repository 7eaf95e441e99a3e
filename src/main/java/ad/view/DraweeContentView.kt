package ad.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/** The image of an ad, loaded by Fresco. */
class DraweeContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SimpleDraweeView(context, attrs) {

	fun loadImage(url: String?) = setImageURI(url)
}
