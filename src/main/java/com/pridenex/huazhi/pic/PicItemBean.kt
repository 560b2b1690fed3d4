/*
 * Holds one picture entry, an Int image and a name, parcelable via @Parcelize.
 */
package com.pridenex.huazhi.pic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PicItemBean(val image: Int, val name: String) : Parcelable
