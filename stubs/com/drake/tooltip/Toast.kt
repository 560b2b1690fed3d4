// A small working stand-in in stubs/ for the tooltip library: short toasts shown through the
// application context on the main thread.
package com.drake.tooltip

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/** The app's Application sets context in onCreate, before any toast is shown. */
object TooltipContext {
    lateinit var context: Context
}

fun toast(@StringRes id: Int) {
    toast(TooltipContext.context.getText(id))
}

fun toast(text: CharSequence?) {
    val show = Runnable { Toast.makeText(TooltipContext.context, text, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        show.run()
    } else {
        Handler(Looper.getMainLooper()).post(show)
    }
}

// Renamed on the JVM only: it would otherwise clash with toast(text) above.
@JvmName("toastThis")
fun CharSequence?.toast() {
    toast(this)
}
