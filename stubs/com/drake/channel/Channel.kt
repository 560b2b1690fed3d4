// A small working stand-in in stubs/ for the event channel library: tags sent with sendTag reach
// every receiver registered for that tag, on the main thread, while its lifecycle is not destroyed.
package com.drake.channel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class TagReceiver(val tags: Array<out String?>, val block: (tag: String?) -> Unit)

/** Touched on the main thread only. */
private val receivers = ArrayList<TagReceiver>()

fun sendTag(tag: String?) {
    val deliver = Runnable {
        // A copy, so a receiver may register or be removed while the tag is delivered.
        for (receiver in receivers.toList()) {
            if (tag in receiver.tags) receiver.block(tag)
        }
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        deliver.run()
    } else {
        Handler(Looper.getMainLooper()).post(deliver)
    }
}

/** Registers block for the given tags until this owner reaches ON_DESTROY. Call on the main thread. */
fun LifecycleOwner.receiveTag(vararg tags: String?, block: (tag: String?) -> Unit) {
    val receiver = TagReceiver(tags, block)
    receivers.add(receiver)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) receivers.remove(receiver)
    })
}
