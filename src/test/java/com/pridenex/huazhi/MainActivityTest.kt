/*
 * Drives MainActivity after setup. It taps tab views by index and checks the pager page, the tab
 * mark and that the page's fragment is resumed. It sends a swipe to show the pager stays put, and
 * presses back twice to check the hint and the two-second window. The activity is built in a field
 * initializer, so JUnit's new instance per test gives each test a freshly resumed activity.
 */
package com.pridenex.huazhi

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

    @Test
    fun startsOnHomeAndATabTapShowsItsPageAndMarksIt() {
        val pager = activity.findViewById<ViewPager>(R.id.vp2)
        val tabs = activity.findViewById<CommonTabLayout>(R.id.ctLayout)
        assertEquals(0, pager.currentItem)
        // The tab layout's first child holds the tab views in position order. The sequence ends on
        // 0, so the first tab is checked after being left as well as at start.
        for (tab in listOf(1, 2, 3, 0)) {
            (tabs.getChildAt(0) as ViewGroup).getChildAt(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, pager.currentItem)
            assertEquals(tab, tabs.currentTab)
            // instantiateItem returns the fragment already added for that position. Under
            // resume-only-current behaviour, only the page shown is resumed.
            assertTrue((pager.adapter!!.instantiateItem(pager, tab) as Fragment).isResumed)
        }
    }

    @Test
    fun aSwipeDoesNotPage() {
        val pager = activity.findViewById<ViewPager>(R.id.vp2)
        val start = SystemClock.uptimeMillis()
        // Three events 10 ms apart, moving left from x 300 to x 10 at y 200. This is a drag that a
        // plain ViewPager would turn into a page change.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 10f)
            .forEachIndexed { i, (action, x) -> pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, action, x, 200f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun backShowsTheHintThenASecondPressWithinTwoSecondsMovesTheTaskBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(activity.getString(R.string.click_again_return_desktop), ShadowToast.getTextOfLatestToast())
        // One press shows only the hint, and the task stays in front.
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun aSecondPressAfterTwoSecondsShowsTheHintAgain() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // Moves the first press's stored time 2.5 s into the past, beyond the two-second window,
        // without sleeping. This relies on MainActivity's private field being named mExitTime.
        MainActivity::class.java.getDeclaredField("mExitTime").apply { isAccessible = true }
            .setLong(activity, System.currentTimeMillis() - 2500)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // Two toasts: the late second press counted as a first press again.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(shadowOf(activity).isTaskMovedToBack)
    }
}
