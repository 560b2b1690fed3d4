/*
 * Starts MainActivity and idles the looper so the pager's fragments are added. It then checks the
 * mine tab's texts against the app's name and its version.
 */
package com.pridenex.huazhi.mine

import android.os.Looper
import com.pridenex.huazhi.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun showsTheAppsNameAndVersion() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding
        assertEquals("画质助手", binding.appName.text)
        // The version string resource followed by version code 1.
        assertEquals("版本号：1", binding.tvVersion.text)
    }
}
