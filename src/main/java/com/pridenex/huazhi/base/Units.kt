/*
 * Extension properties scale any Number to pixels by the system display density, truncated to Int,
 * or to bytes by powers of 1024.
 */
package com.pridenex.huazhi.base

import android.content.res.Resources

val Number.dp: Int
    get() = this.toFloat().times(Resources.getSystem().displayMetrics.density).toInt()

val Number.sp: Int
    get() = this.toFloat().times(Resources.getSystem().displayMetrics.scaledDensity).toInt()

val Number.KB: Long
    get() = this.toLong() * 1024

val Number.MB: Long
    get() = KB * 1024

val Number.GB: Long
    get() = MB * 1024
