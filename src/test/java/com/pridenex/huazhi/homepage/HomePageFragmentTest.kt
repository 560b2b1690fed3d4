/*
 * Runs the home tab inside MainActivity against its seeded database. Stored flags are set through
 * HomeMapUtils before start, so the fragment reads them when it starts. The tests then tap rows
 * and dialog buttons and check the database, the list models and the switches. An off row opens
 * the dialog tagged dialog_optimize; its second button opens dialog_optimize_more, whose game
 * entries start StartOptimizeActivity.
 */
package com.pridenex.huazhi.homepage

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.pridenex.huazhi.MainActivity
import com.pridenex.huazhi.R
import com.pridenex.huazhi.SerialConfig
import com.pridenex.huazhi.room.HomeMapBean
import com.pridenex.huazhi.utils.HomeMapUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest {

    /**
     * Idles after setup so posted fragment work finishes. single fails if the fragment is absent
     * or present twice.
     */
    private fun start(): Pair<MainActivity, HomePageFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().single()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! throws on a row that is not laid out, so a test cannot pass on a missing row.
     */
    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * models is BRV's model list for the adapter. The cast assumes every list here holds
     * HomeMapBean rows.
     */
    @Suppress("UNCHECKED_CAST")
    private fun models(list: RecyclerView) = list.models as List<HomeMapBean>

    /** Taps the first row of the second list (type 20, off) and the dialog's button id. */
    private fun tapOffRowThen(fragment: HomePageFragment, buttonId: Int) {
        row(fragment.binding.recyclerView02, 0).performClick()
        idle()
        // The cast fails on null if the tap did not show the dialog, so the wrong branch shows up
        // as an exception here.
        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog_optimize") as DialogFragment
        dialog.requireView().findViewById<View>(buttonId).performClick()
        idle()
    }

    @Test
    fun showsTheFiveListsWithIconNameAndStoredState() {
        // Stored before start. The test expects row 0 of the third list to be on and row 1 to stay
        // off.
        HomeMapUtils.updataItem(30, true)
        val binding = start().second.binding
        val lists = listOf(binding.recyclerView01, binding.recyclerView02, binding.recyclerView03, binding.recyclerView04, binding.recyclerView05)
        // Row counts of the five lists, from top to bottom.
        assertEquals(listOf(6, 2, 3, 3, 3), lists.map { it.adapter!!.itemCount })
        val first = row(binding.recyclerView03, 0)
        assertEquals("渲染质量-高", first.findViewById<TextView>(R.id.tv_name).text)
        assertTrue(first.findViewById<Switch>(R.id.switchHome).isChecked)
        assertNotNull(first.findViewById<ImageView>(R.id.ivHome).drawable)
        assertFalse(row(binding.recyclerView03, 1).findViewById<Switch>(R.id.switchHome).isChecked)
    }

    @Test
    fun tappingARowThatIsOnTurnsItOff() {
        // Turned on first, so the tap takes the turn-off branch instead of opening the dialog.
        HomeMapUtils.updataItem(10, true)
        val list = start().second.binding.recyclerView01
        row(list, 0).performClick()
        idle()
        // Both the stored row and the shown switch have to change, which also catches a list that
        // was not refreshed.
        assertFalse(HomeMapUtils.queryFirstItem()[0].checkflag)
        assertFalse(row(list, 0).findViewById<Switch>(R.id.switchHome).isChecked)
    }

    @Test
    fun aRowThatIsOffIsTurnedOnByTheDialogsFirstAction() {
        val fragment = start().second
        tapOffRowThen(fragment, R.id.btn1)
        // Checks the database, the adapter's model and the switch in turn, and then that the
        // button closed the dialog.
        assertTrue(HomeMapUtils.querySecondtItem()[0].checkflag)
        assertTrue(models(fragment.binding.recyclerView02)[0].checkflag)
        assertTrue(row(fragment.binding.recyclerView02, 0).findViewById<Switch>(R.id.switchHome).isChecked)
        assertNull(fragment.childFragmentManager.findFragmentByTag("dialog_optimize"))
    }

    @Test
    fun theSecondActionOpensTheGameListAndAGameOpensItsScreen() {
        val (activity, fragment) = start()
        tapOffRowThen(fragment, R.id.btn2)
        // The second action leaves the row off; only the first action turns it on.
        assertFalse(HomeMapUtils.querySecondtItem()[0].checkflag)
        val games = fragment.childFragmentManager.findFragmentByTag("dialog_optimize_more") as DialogFragment
        games.requireView().findViewById<View>(R.id.tv_name3).performClick()
        // nextStartedActivity consumes the recorded intent. The third game entry carries index 3
        // and its name.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StartOptimizeActivity::class.java.name, started.component!!.className)
        assertEquals("LOL手游", started.getStringExtra("name"))
        assertEquals(3, started.getIntExtra("index", 0))
    }

    @Test
    fun withAdFlagOneTheGameScreenOpensOnlyOnceTheAdSucceeds() {
        // Stored before start. With it set, a game tap goes through the ad step first.
        SerialConfig.adFlag = 1
        val (activity, fragment) = start()
        tapOffRowThen(fragment, R.id.btn2)
        val games = fragment.childFragmentManager.findFragmentByTag("dialog_optimize_more") as DialogFragment
        games.requireView().findViewById<View>(R.id.tv_name1).performClick()
        // Right after the tap nothing has started. Only once idle runs the queued work is the game
        // screen started.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        idle()
        assertEquals("和平精英", shadowOf(activity).nextStartedActivity.getStringExtra("name"))
    }
}
