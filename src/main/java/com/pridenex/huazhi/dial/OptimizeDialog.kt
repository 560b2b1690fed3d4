package com.pridenex.huazhi.dial

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.pridenex.huazhi.R

/**
 * Asks what to do with an option that is off: its first button turns it on, its second opens the
 * game list. Each button calls its callback and closes the dialog.
 */
class OptimizeDialog : DialogFragment(R.layout.dialog_optimize) {
    private var listener: IItemClickListener? = null

    interface IItemClickListener {
        fun onItem1Click()
        fun onItem2Click()
    }

    class Builder {
        private var listener: IItemClickListener? = null

        fun setItemClickListener(listener: IItemClickListener) = apply { this.listener = listener }

        fun create() = OptimizeDialog().also { it.listener = listener }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listOf(R.id.btn1 to IItemClickListener::onItem1Click, R.id.btn2 to IItemClickListener::onItem2Click)
            .forEach { (id, action) ->
                view.findViewById<View>(id).setOnClickListener {
                    dismiss()
                    listener?.let(action)
                }
            }
    }
}
