/*
 * Checks that SerialConfig's properties start at their defaults, and that they write through to
 * the shared preferences file named serial under keys equal to the property names. It also checks
 * that they read back what was written, and that setting token to null clears it.
 */
package com.pridenex.huazhi

import android.content.Context
import com.pridenex.huazhi.login.bean.UserinfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SerialConfigTest {

    @Test
    fun valuesAreStoredOnDiskAndDefaultsApplyUntilThen() {
        assertNull(SerialConfig.token)
        assertEquals(0, SerialConfig.adFlag)
        SerialConfig.token = "abc"
        SerialConfig.adFlag = 1
        SerialConfig.downloadFlag = true
        SerialConfig.userinfo = UserinfoBean(UserinfoBean.NpCard("2030-01-01"))
        // Reads the preferences file directly, so the test fails if the values were only kept in
        // memory.
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("serial", Context.MODE_PRIVATE).all.keys
        assertTrue(stored.containsAll(listOf("token", "adFlag", "downloadFlag", "userinfo")))
        assertEquals("abc", SerialConfig.token)
        assertEquals(1, SerialConfig.adFlag)
        assertTrue(SerialConfig.downloadFlag)
        assertEquals("2030-01-01", SerialConfig.userinfo?.npCard?.expiredtime)
        // phoneNum was never set, so its default comes back.
        assertEquals("", SerialConfig.phoneNum)
        SerialConfig.token = null
        assertNull(SerialConfig.token)
    }
}
