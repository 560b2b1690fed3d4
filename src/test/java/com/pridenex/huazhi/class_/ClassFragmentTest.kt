/*
 * Opens MainActivity, finds the single ClassFragment among its fragments and checks its tool grid.
 * The grid has two columns and eight rows, with the second row named 内存清理. Each row's background
 * is a gradient, and a tap on a row shows a success toast.
 */
package com.pridenex.huazhi.class_

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.pridenex.huazhi.MainActivity
import com.pridenex.huazhi.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ClassFragmentTest {

    @Test
    fun showsEightTintedToolsInTwoColumnsAndATapSaysItWorked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ClassFragment>().single().binding.recyclerView
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(8, list.adapter!!.itemCount)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // test needs all eight rows on screen.
        val rows = (0 until 8).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("内存清理", rows[1].findViewById<TextView>(R.id.tv_name).text)
        val tints = rows.map { (it.background as GradientDrawable).colors!!.toList() }
        assertArrayEquals(intArrayOf(Color.WHITE, Color.parseColor("#1A3597F2")), tints[0].toIntArray())
        // Rows 4 to 7 reuse the tints of rows 0 to 3, and those four tints all differ.
        assertEquals(tints.take(4), tints.drop(4))
        assertEquals(4, tints.toSet().size)
        rows[1].performClick()
        assertEquals("内存清理成功", ShadowToast.getTextOfLatestToast())
    }
}
