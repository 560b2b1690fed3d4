/*
 * Opens StartOptimizeActivity the way the app does, through start on a plain host activity. It
 * checks the title and the start button's visibility per index. It also checks what a tap does
 * depending on whether the game's package is installed and has a launcher entry in Robolectric's
 * package manager.
 */
package com.pridenex.huazhi.homepage

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartOptimizeActivityTest {

    private fun open(name: String, index: Int): StartOptimizeActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StartOptimizeActivity.start(host, name, index)
        // Reuses the exact intent that start built, so the name and index extras reach the screen
        // as they do in the app.
        return Robolectric.buildActivity(StartOptimizeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * installPackage alone makes the package known. The resolve info for a MAIN and LAUNCHER
     * intent is what lets a launch intent be found for it.
     */
    private fun install(packageName: String, launchable: Boolean) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply { this.packageName = packageName })
        if (launchable) {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
            // Any activity name works here; the test checks only the launched package.
            pm.addResolveInfoForIntent(launcher, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" }
            })
        }
    }

    @Test
    fun theStartButtonLaunchesTheInstalledGame() {
        install("com.netease.party", launchable = true)
        val screen = open("蛋仔派对", 2)
        assertEquals("蛋仔派对", screen.binding.tvTitle.text)
        screen.binding.btn1.performClick()
        // The tap started an intent aimed at the installed package.
        assertEquals("com.netease.party", shadowOf(screen).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun theStartButtonSaysWhenTheGameIsNotInstalledOrNotLaunchable() {
        open("和平精英", 1).binding.btn1.performClick()
        // A package that is not installed at all and one installed without a launcher entry both
        // lead to the same toast: the name followed by 未安装.
        assertEquals("和平精英 未安装", ShadowToast.getTextOfLatestToast())
        install("com.tencent.lolm", launchable = false)
        val screen = open("LOL手游", 3)
        screen.binding.btn1.performClick()
        assertEquals("LOL手游 未安装", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theGeneralEntryHasNoStartButton() {
        assertEquals(View.VISIBLE, open("和平精英", 1).binding.btn1.visibility)
        // Index 4 has no entry in StartOptimizeActivity's package map, so its button is GONE.
        assertEquals(View.GONE, open("通用游戏", 4).binding.btn1.visibility)
    }
}
