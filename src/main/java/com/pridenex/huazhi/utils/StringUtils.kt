/*
 * Decodes Base64 text into a Bitmap and returns null if decoding throws; BitmapFactory also
 * returns null when the bytes are not a readable image.
 */
package com.pridenex.huazhi.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object StringUtils {

    fun stringToBitmap(string: String?): Bitmap? {
        return try {
            val bitmapArray: ByteArray = Base64.decode(string, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
