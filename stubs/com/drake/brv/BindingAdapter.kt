// A small working stand-in in stubs/ for the list adapter library: one adapter that inflates an
// item layout per model class and runs the registered bind and click blocks.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Item layout for each model class, filled by addType. */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Int>()
    private val clickPool = LinkedHashMap<Int, BindingViewHolder.() -> Unit>()
    private var bindBlock: (BindingViewHolder.() -> Unit)? = null

    /** Setting replaces the models and redraws the whole list. */
    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inline fun <reified T : Any> addType(@LayoutRes layout: Int) {
        typePool[T::class.java] = layout
    }

    fun onClick(vararg ids: Int, block: BindingViewHolder.() -> Unit) {
        for (id in ids) clickPool[id] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    /** This adapter has no footer rows. */
    fun isFooter(position: Int): Boolean = false

    override fun getItemCount(): Int = models?.size ?: 0

    /** The view type is the layout id registered for the model's class. */
    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
        return typePool.entries.first { it.key.isInstance(model) }.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view)
        for ((id, block) in clickPool) {
            // A registered id may belong to another item type's layout only.
            view.findViewById<View>(id)?.setOnClickListener { holder.block() }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindBlock?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Suppress("UNCHECKED_CAST")
        fun <T> getModel(): T = models!![adapterPosition] as T

        fun <T : View> findView(id: Int): T = itemView.findViewById<T>(id)!!
    }
}
