/*
 * Runs under the hdpi qualifier, density 1.5, to check the dp conversions and the byte-unit
 * extensions. It also checks that setSoftInputMethod stops focus from raising the keyboard and
 * that the system language comes back as the bare language code.
 */
package com.pridenex.huazhi.utils

import android.widget.EditText
import com.pridenex.huazhi.base.GB
import com.pridenex.huazhi.base.KB
import com.pridenex.huazhi.base.MB
import com.pridenex.huazhi.base.dp
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi")
class DisplayUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun sizesFollowTheDensityAndUnitsUseLongs() {
        // 16 × 1.5 = 24.
        assertEquals(24f, DisplayUtils.dp2px(context, 16f))
        // 3 × 1.5 = 4.5, which comes out as 4.
        assertEquals(4, 3.dp)
        // Multiples of 1024 returned as Long: 3 × 1024, 2 × 1024², 1024³.
        assertEquals(3072L, 3.KB)
        assertEquals(2097152L, 2.MB)
        assertEquals(1073741824L, 1.GB)
    }

    @Test
    fun setSoftInputMethodKeepsTheKeyboardHiddenOnFocus() {
        val edit = EditText(context)
        DisplayUtils.setSoftInputMethod(edit)
        assertFalse(edit.showSoftInputOnFocus)
    }

    @Test
    fun systemLanguageIsTheLanguageCodeAlone() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        try {
            assertEquals("zh", AndroidSystemUtil.getSystemLanguage())
        } finally {
            // Restored in finally so a failed assertion does not leave the locale changed for
            // later tests.
            Locale.setDefault(locale)
        }
    }
}
