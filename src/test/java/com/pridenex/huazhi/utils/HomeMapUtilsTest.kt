/*
 * Checks the five HomeMapUtils queries against the seeded rows, whose type codes group by tens
 * digit. It also checks that updataItem flips only the rows of the given type. Last, it confirms
 * that SQLDatabase hands every caller one instance, which accepts new rows.
 */
package com.pridenex.huazhi.utils

import com.pridenex.huazhi.ContactAssistantApplication
import com.pridenex.huazhi.room.HomeMapBean
import com.pridenex.huazhi.room.SQLDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application seeds the table before each test. */
@RunWith(RobolectricTestRunner::class)
class HomeMapUtilsTest {

    @Test
    fun theFiveQueriesSplitTheSeededRowsByPosition() {
        val lists = listOf(
            HomeMapUtils.queryFirstItem(), HomeMapUtils.querySecondtItem(), HomeMapUtils.queryThridItem(),
            HomeMapUtils.queryFouthItem(), HomeMapUtils.queryFifthItem()
        )
        // The groups hold 6 + 2 + 3 + 3 + 3 = 17 seeded rows.
        assertEquals(
            listOf(listOf(10, 11, 12, 13, 14, 15), listOf(20, 21), listOf(30, 31, 32), listOf(40, 41, 42), listOf(50, 51, 52)),
            lists.map { list -> list.map { it.type } }
        )
        assertEquals(listOf("画质帧率-90FPS", "画质帧率-120FPS"), lists[1].map { it.name })
    }

    @Test
    fun updataItemSwitchesOnlyTheRowsOfThatType() {
        // Only type 51 changes while 50 and 52 stay false, and switching it back clears it again.
        HomeMapUtils.updataItem(51, true)
        assertEquals(listOf(false, true, false), HomeMapUtils.queryFifthItem().map { it.checkflag })
        HomeMapUtils.updataItem(51, false)
        assertEquals(listOf(false, false, false), HomeMapUtils.queryFifthItem().map { it.checkflag })
    }

    @Test
    fun everyCallerSharesOneDatabaseAndNewRowsGetTheirOwnKeys() {
        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)
        assertSame(db, SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext))
        // Two beans built without a key both insert, and queryAll lists them after the 17 seeded
        // rows.
        db.homeMapDao().insert(HomeMapBean(name = "a", updateTime = 1), HomeMapBean(name = "b", updateTime = 2))
        assertEquals(listOf("a", "b"), db.homeMapDao().queryAll().drop(17).map { it.name })
    }
}
