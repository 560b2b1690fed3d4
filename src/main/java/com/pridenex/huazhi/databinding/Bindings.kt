/*
 * Each binding's static bind(View) looks up its views by id. bindingOf finds that method by
 * reflection, by the name bind and a single View parameter, and calls it with a null receiver. The
 * first constructor argument is the view that bind was given, and getRoot returns it.
 */
package com.pridenex.huazhi.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.flyco.tablayout.CommonTabLayout
import com.pridenex.huazhi.R
import com.pridenex.huazhi.base.FixedViewPager

// The view bindings of the app's layouts, as Android's build would generate them: the root and a
// field for each view with an id that code reads.

class ActivityMainBinding(private val rootView: View, val ctLayout: CommonTabLayout, val vp2: FixedViewPager) : ViewBinding {
    /**
     * Returns the view passed to bind: the content view's first child under EngineActivity, or the
     * fragment's own view under EngineFragment.
     */
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view, view.findViewById(R.id.ctLayout), view.findViewById(R.id.vp2))
    }
}

/**
 * The game screen's title and the start button that StartOptimizeActivity shows or hides by index.
 */
class ActivityStartOptimizeBinding(private val rootView: View, val tvTitle: TextView, val btn1: Button) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * If an id is missing from the layout, findViewById returns null, and passing that to a
         * non-null constructor parameter throws right away.
         */
        @JvmStatic
        fun bind(view: View) = ActivityStartOptimizeBinding(view, view.findViewById(R.id.tv_title), view.findViewById(R.id.btn1))
    }
}

/**
 * The home tab's five lists, in the order HomePageFragmentTest reads them.
 */
class FragmentHomepageBinding(
    private val rootView: View,
    val recyclerView01: RecyclerView,
    val recyclerView02: RecyclerView,
    val recyclerView03: RecyclerView,
    val recyclerView04: RecyclerView,
    val recyclerView05: RecyclerView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentHomepageBinding(
            view,
            view.findViewById(R.id.recyclerView01),
            view.findViewById(R.id.recyclerView02),
            view.findViewById(R.id.recyclerView03),
            view.findViewById(R.id.recyclerView04),
            view.findViewById(R.id.recyclerView05)
        )
    }
}

/**
 * Shares its shape with FragmentPicPageBinding: a root with a single list under the id
 * recyclerView.
 */
class FragmentClassBinding(private val rootView: View, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentClassBinding(view, view.findViewById(R.id.recyclerView))
    }
}

class FragmentPicPageBinding(private val rootView: View, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentPicPageBinding(view, view.findViewById(R.id.recyclerView))
    }
}

/**
 * The mine tab's name and version texts, which MineFragment.initData fills.
 */
class FragmentMineBinding(private val rootView: View, val appName: TextView, val tvVersion: TextView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMineBinding(view, view.findViewById(R.id.app_name), view.findViewById(R.id.tv_version))
    }
}
