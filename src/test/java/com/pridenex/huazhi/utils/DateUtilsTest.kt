/*
 * Pins the default time zone to GMT+8 around each test, so DateUtils' parsing and formatting can
 * be checked against fixed strings. It also covers timeConversion's unit names. The expiry check
 * sets SerialConfig.userinfo with a card dated relative to now and counts the toasts that
 * determineExpiration shows.
 */
package com.pridenex.huazhi.utils

import com.pridenex.huazhi.SerialConfig
import com.pridenex.huazhi.login.bean.UserinfoBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    private val zone = TimeZone.getDefault()
    /**
     * 23:20:30 UTC is 07:20:30 on the next day in GMT+8, which shows that the offset is read and
     * the day rolls over.
     */
    private val stamp = "2024-03-05T23:20:30.750+0000"
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun eastEight() = TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun conversionsReadTheOffsetAndWriteTheDefaultZoneWithoutMilliseconds() {
        assertEquals("2024-03-06 07:20:30", DateUtils.dealWithTDateToYMDHMS(stamp))
        assertEquals("2024-03-06 07:20:30", DateUtils.dealDateFormat(stamp))
        assertEquals("2024-03-06", DateUtils.dealWithTDateToYMD(stamp))
        // 1709680830000 is the stamp's instant with its 750 milliseconds dropped.
        assertEquals(1709680830000L, DateUtils.dealDateLong(stamp))
        // The reverse conversion writes zero milliseconds and the default zone's +0800.
        assertEquals("2024-03-06T07:20:30.000+0800", DateUtils.dealDateFormatReverse("2024-03-06 07:20:30"))
        assertEquals("03-06", DateUtils.dealDateMD("2024-03-06"))
        assertEquals("03-06", DateUtils.dealLongTOMD(1709680830000L))
        assertEquals("2024/03/06 07:20", DateUtils.dealLongToStr(1709680830000L, "yyyy/MM/dd HH:mm"))
        assertEquals("2024-03-06", DateUtils.dealOldStrToNewStr("06/03/2024", "dd/MM/yyyy", "yyyy-MM-dd"))
        // 1709654400000 is midnight of 2024-03-06 in GMT+8, that is 16:00 on 03-05 UTC.
        assertEquals(1709654400000L, DateUtils.dealStrToLong("yyyy-MM-dd", "2024-03-06"))
        // 2024-03-06 is a Wednesday.
        assertEquals("星期三", DateUtils.getDayOfWeek(1709680830000L))
    }

    @Test
    fun timeConversionNamesOnlyTheUnitsThatAreThere() {
        // Units with a zero count are left out, as 3605 shows; exactly 3600 is written in minutes
        // while 7200 is written in hours, and 0 gives an empty string.
        val cases = mapOf(
            3661 to "1时1分1秒", 3660 to "1时1分", 3605 to "1时5秒", 7200 to "2时",
            3600 to "60分", 61 to "1分1秒", 60 to "1分", 5 to "5秒", 0 to ""
        )
        cases.forEach { (seconds, text) -> assertEquals(text, DateUtils.timeConversion(seconds)) }
    }

    private fun expiringIn(days: Int): Boolean {
        // days * day is Long arithmetic, and the date is formatted in the default zone.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + days * day))
        SerialConfig.userinfo = UserinfoBean(UserinfoBean.NpCard(date))
        return DateUtils.determineExpiration(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theReminderShowsOnceTheDayBeforeExpiryAndExpiryRepeatsItsToast() {
        // Before a card is set, determineExpiration returns false.
        assertFalse(DateUtils.determineExpiration(RuntimeEnvironment.getApplication()))
        assertFalse(expiringIn(30))
        assertEquals(0, ShadowToast.shownToastCount())
        // The day-before reminder toasts once, a second call adds no toast, and neither call
        // counts as expired.
        assertFalse(expiringIn(1))
        assertFalse(expiringIn(1))
        assertEquals(1, ShadowToast.shownToastCount())
        // On the expiry day each call returns true and toasts, giving 1 + 2 = 3 toasts in all.
        assertTrue(expiringIn(0))
        assertTrue(expiringIn(0))
        assertEquals(3, ShadowToast.shownToastCount())
    }
}
