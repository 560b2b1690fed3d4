/*
 * Wires four views in dialog_optimize_more to four listener methods. Each view id is paired with a
 * method reference, and the pairs are bound in one loop. The listener reaches the dialog only
 * through Builder.create, so the dialog has to be built there.
 */
package com.pridenex.huazhi.dial

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.pridenex.huazhi.R

/**
 * The game list: 和平精英, 蛋仔派对, LOL手游 and 通用游戏, one callback each, in that order. Each
 * button calls its callback and closes the dialog.
 */
class OptimizeMoreDialog : DialogFragment(R.layout.dialog_optimize_more) {
    /**
     * Null when create ran without setItemClickListener. A tap then only closes the dialog.
     */
    private var listener: IItemClickListener? = null

    interface IItemClickListener {
        fun onItem1Click()
        fun onItem2Click()
        fun onItem3Click()
        fun onItem4Click()
    }

    class Builder {
        private var listener: IItemClickListener? = null

        fun setItemClickListener(listener: IItemClickListener) = apply { this.listener = listener }

        fun create() = OptimizeMoreDialog().also { it.listener = listener }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // To add a game, add one more id and method pair here and one more method to the
        // interface.
        listOf(
            R.id.tv_name1 to IItemClickListener::onItem1Click,
            R.id.tv_name2 to IItemClickListener::onItem2Click,
            R.id.tv_name3 to IItemClickListener::onItem3Click,
            R.id.tv_name4 to IItemClickListener::onItem4Click
        ).forEach { (id, action) ->
            view.findViewById<View>(id).setOnClickListener {
                // Dismissing before the callback means a callback that opens another screen or
                // dialog does so with this dialog already closing.
                dismiss()
                listener?.let(action)
            }
        }
    }
}
