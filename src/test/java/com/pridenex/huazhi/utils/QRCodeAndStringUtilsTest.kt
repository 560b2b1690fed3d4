/*
 * Checks QRCodeUtils.createQRImage by decoding its output with ZXing's QRCodeReader, with and
 * without a centre logo. It also covers the null result for empty content.
 * StringUtils.stringToBitmap is checked to decode a Base64 PNG and to give null for other text.
 */
package com.pridenex.huazhi.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeAndStringUtilsTest {

    private fun read(bitmap: Bitmap): String {
        // getPixels fills row by row with a stride of the width, giving the ARGB ints that
        // RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // decode throws if no code is found, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun createQRImageGivesACodeOfTheAskedSizeThatReadsBack() {
        // Mixed Chinese and URL characters check the text round-trips, and different width and
        // height check that both are honoured.
        val code = QRCodeUtils.createQRImage("画质 https://example.com/a?b=1", 240, 200, null)!!
        assertEquals(240, code.width)
        assertEquals(200, code.height)
        assertEquals("画质 https://example.com/a?b=1", read(code))
    }

    @Test
    fun aLogoIsDrawnInTheMiddleAndTheCodeStillReads() {
        val logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val code = QRCodeUtils.createQRImage("hello", 200, 200, logo)!!
        // The centre pixel (100, 100) of a 200 by 200 code is the red logo, yet the reader still
        // recovers the text.
        assertEquals(Color.RED, code.getPixel(100, 100))
        assertEquals("hello", read(code))
    }

    @Test
    fun emptyContentGivesNull() {
        assertNull(QRCodeUtils.createQRImage("", 100, 100, null))
        assertNull(QRCodeUtils.createQRImage(null, 100, 100, null))
    }

    @Test
    fun stringToBitmapDecodesABase64ImageAndRejectsOtherText() {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        // Base64.DEFAULT inserts line breaks, which stringToBitmap must accept.
        val bitmap = StringUtils.stringToBitmap(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))!!
        assertEquals(7 to 5, bitmap.width to bitmap.height)
        // Valid Base64 whose bytes are not an image gives null, and so does text that is not
        // Base64.
        assertNull(StringUtils.stringToBitmap("aGVsbG8="))
        assertNull(StringUtils.stringToBitmap("not base64!"))
    }
}
