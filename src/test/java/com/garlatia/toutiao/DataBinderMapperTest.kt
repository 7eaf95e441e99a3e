/*
 * Checks the generated data binding mapper as the screens reach it, through DataBindingUtil. Every
 * layout in the mapper's tag table must inflate and bind to its own root, and a view whose tag
 * names another layout must be refused. The inflater is built once per test instance, after Fresco
 * is initialized, because SimpleDraweeView cannot be inflated without it. It also uses the app
 * theme.
 */
package com.garlatia.toutiao

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.garlatia.toutiao.databinding.FragmentCheckInBinding
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's DataBinderMapperImpl, reached through DataBindingUtil as the screens reach it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperTest {

    private val inflater by lazy {
        val app = RuntimeEnvironment.getApplication()
        Fresco.initialize(app)
        LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
    }

    private fun inflate(layout: Int): View = inflater.inflate(layout, null)

    @Test
    fun bindsEveryLayoutItNamesByItsTag() {
        // Reads by reflection the private sKeys map of the mapper's inner lookup class. Its keys
        // are layout tags and its values are layout ids.
        val table = Class.forName("com.garlatia.toutiao.DataBinderMapperImpl\$InnerLayoutIdLookup")
            .getDeclaredField("sKeys").apply { isAccessible = true }.get(null) as Map<*, *>
        for ((tag, layout) in table) {
            val root = inflate(layout as Int)
            // The tag serves as the failure message. Binding must give a binding whose root is the
            // view just inflated.
            assertSame(tag as String, root, DataBindingUtil.bind<ViewDataBinding>(root)?.root)
        }

        val root = inflate(R.layout.fragment_check_in)
        val binding = DataBindingUtil.bind<FragmentCheckInBinding>(root)!!
        // Spot-checks that the check-in binding's fields are the very views that findViewById
        // returns.
        assertSame(root.findViewById<View>(R.id.tv_check_in_btn), binding.tvCheckInBtn)
        assertSame(root.findViewById<View>(R.id.marquee_view), binding.marqueeView)
        assertSame(root.findViewById<View>(R.id.ad_layout), binding.adLayout)
    }

    @Test
    fun refusesAViewWhoseTagIsWrong() {
        val root = inflate(R.layout.fragment_check_in)
        // Gives the check-in layout a tag that names the user fragment's layout, so the mapper
        // must throw IllegalArgumentException instead of binding it.
        root.tag = "layout/fragment_user_0"
        assertThrows(IllegalArgumentException::class.java) {
            DataBinderMapperImpl().getDataBinder(null, root, R.layout.fragment_check_in)
        }
    }
}
