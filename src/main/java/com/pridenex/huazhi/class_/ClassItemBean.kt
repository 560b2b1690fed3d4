/*
 * Parcelable pair of a drawable resource id and its display label.
 */
package com.pridenex.huazhi.class_

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassItemBean(val image: Int, val name: String) : Parcelable
