/*
 * Checks that AppInfoUtils takes the channel from the APK signing block when one is present, ahead
 * of the manifest's value, and that both channel getters agree. apkWithChannel builds a one-entry
 * zip and inserts a signing block holding a channel pair just before the central directory. Each
 * test then points applicationInfo.sourceDir at that file.
 */
package com.pridenex.huazhi.utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppInfoUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A zip whose APK signing block holds the channel pair, as the packaging step writes it. */
    private fun apkWithChannel(channel: String): File {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(1); it.closeEntry() }
        val zip = out.toByteArray()
        // With no archive comment, the End of Central Directory record is the last 22 bytes.
        val eocd = zip.size - 22
        // Offset 16 of that record holds where the central directory starts.
        val centralDirectory = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16)
        val value = """{"channel":"$channel"}""".toByteArray()
        // The size counts the pair (8-byte length, 4-byte id, value), the trailing 8-byte size and
        // the 16-byte magic; for "store" the JSON is 19 bytes, so 12 + 19 + 24 = 55.
        val size = 12L + value.size + 24
        // Eight more bytes hold the leading copy of the size, which the size itself leaves out;
        // the pair length 4 + value covers id and value.
        val block = ByteBuffer.allocate(8 + size.toInt()).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(size).putLong(4L + value.size).putInt(0x71777777).put(value)
            .putLong(size).put("APK Sig Block 42".toByteArray()).array()
        val end = zip.copyOfRange(eocd, zip.size)
        // The copied record's offset moves past the inserted block, so a reader finds the central
        // directory at its new place with the block right before it.
        ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN).putInt(16, centralDirectory + block.size)
        return File(context.cacheDir, "app.apk").apply {
            writeBytes(zip.copyOfRange(0, centralDirectory) + block + zip.copyOfRange(centralDirectory, eocd) + end)
        }
    }

    private fun assertChannel(expected: String) {
        assertEquals(expected, AppInfoUtils.getChannel(context))
        assertEquals(expected, AppInfoUtils.getChannelUseMajia(context))
    }

    @Test
    fun theChannelInTheApkComesBeforeTheManifests() {
        // Without a block in the APK, the value comes from the manifest meta-data.
        assertChannel("official")
        context.applicationInfo.sourceDir = apkWithChannel("store").path
        assertChannel("store")
    }

    @Test
    fun withoutTheManifestsChannelTheApksStillCounts() {
        // With the package's meta-data cleared, both getters give an empty string.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData = null
        assertChannel("")
        context.applicationInfo.sourceDir = apkWithChannel("store").path
        assertChannel("store")
    }

    @Test
    fun givesTheAppsOwnPackageNameAndVersion() {
        assertEquals("com.pridenex.huazhi", AppInfoUtils.getPackageName(context))
        assertEquals("画质助手", AppInfoUtils.getAppName(context))
        assertEquals(1L, AppInfoUtils.getVersionCode(context))
    }
}
