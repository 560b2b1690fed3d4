// A small working stand-in in stubs/ for the status bar library: a transparent status bar with the
// content laid out behind it.
package com.drake.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** darkMode true gives dark status-bar icons, false light ones, null leaves them as they are. */
fun Activity.immersive(darkMode: Boolean? = null) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    WindowCompat.setDecorFitsSystemWindows(window, false)
    if (darkMode != null) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkMode
    }
}
