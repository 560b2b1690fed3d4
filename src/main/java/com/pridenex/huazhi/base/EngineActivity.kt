package com.pridenex.huazhi.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Shows layoutId, binds it to B, then calls initView and initData inside onCreate, so a subclass
 * has both done right after super.onCreate.
 */
abstract class EngineActivity<B : ViewBinding>(@LayoutRes private val layoutId: Int) : FragmentActivity() {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        binding = bindingOf(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initView()
        initData()
    }

    fun requireActivity(): FragmentActivity = this

    abstract fun initView()

    abstract fun initData()
}

/**
 * Binds view through the static bind(View) of the binding class that the subclass names as its
 * type argument.
 */
@Suppress("UNCHECKED_CAST")
internal fun <B : ViewBinding> Any.bindingOf(view: View): B {
    val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    return type.getMethod("bind", View::class.java).invoke(null, view) as B
}
