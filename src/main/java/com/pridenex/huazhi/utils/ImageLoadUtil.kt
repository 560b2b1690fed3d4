package com.pridenex.huazhi.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.pridenex.huazhi.base.dp

object ImageLoadUtil {

    /**
     * Shows the image resource in the view, its corners rounded by 8 dp.
     */
    fun showImgWithDefault8(imageView: ImageView, resId: Int) {
        val bitmap = BitmapFactory.decodeResource(imageView.resources, resId)
        val drawable = RoundedBitmapDrawableFactory.create(imageView.resources, bitmap)
        drawable.cornerRadius = 8.dp.toFloat()
        imageView.setImageDrawable(drawable)
    }
}
