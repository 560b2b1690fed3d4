// A small working stand-in in stubs/ for the APK channel reader: it reads the channel that the
// packaging step wrote as JSON into the APK Signing Block of the installed APK.
package com.meituan.android.walle

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONException
import org.json.JSONObject

class ChannelInfo(val channel: String)

object WalleChannelReader {
    private const val CHANNEL_BLOCK_ID = 0x71777777
    private const val EOCD_SIGNATURE = 0x06054b50
    private const val EOCD_MIN_SIZE = 22
    private const val MAX_COMMENT_SIZE = 0xffff
    private val SIGNING_BLOCK_MAGIC = "APK Sig Block 42".toByteArray(Charsets.US_ASCII)

    /**
     * Returns null when the APK cannot be read, is not a zip, has no signing block, or holds no
     * channel.
     */
    fun getChannelInfo(context: Context): ChannelInfo? {
        val apkPath = context.applicationInfo?.sourceDir ?: return null
        return try {
            val json = readChannelJson(File(apkPath)) ?: return null
            val values = JSONObject(json)
            if (values.has("channel")) ChannelInfo(values.getString("channel")) else null
        } catch (e: IOException) {
            null
        } catch (e: JSONException) {
            null
        }
    }

    private fun readChannelJson(apk: File): String? {
        RandomAccessFile(apk, "r").use { file ->
            val centralDirOffset = findCentralDirectoryOffset(file) ?: return null
            if (centralDirOffset < 32) return null

            // The block ends with its size (8 bytes) and the 16-byte magic, right before the
            // central directory.
            val footer = read(file, centralDirOffset - 24, 24)
            if (!footer.array().copyOfRange(8, 24).contentEquals(SIGNING_BLOCK_MAGIC)) return null
            // The size counts everything after the block's leading size field.
            val blockSize = footer.getLong(0)
            if (blockSize < 24 || blockSize > centralDirOffset - 8) return null
            val blockStart = centralDirOffset - blockSize - 8

            val pairs = read(file, blockStart + 8, (blockSize - 24).toInt())
            while (pairs.remaining() >= 12) {
                val length = pairs.long
                if (length < 4 || length > pairs.remaining()) return null
                val id = pairs.int
                val value = ByteArray((length - 4).toInt())
                pairs.get(value)
                if (id == CHANNEL_BLOCK_ID) return String(value, Charsets.UTF_8)
            }
            return null
        }
    }

    /** Finds the End of Central Directory record and returns the central directory's offset. */
    private fun findCentralDirectoryOffset(file: RandomAccessFile): Long? {
        val fileSize = file.length()
        if (fileSize < EOCD_MIN_SIZE) return null
        val tailSize = minOf(fileSize, (EOCD_MIN_SIZE + MAX_COMMENT_SIZE).toLong()).toInt()
        val tailStart = fileSize - tailSize
        val tail = read(file, tailStart, tailSize)
        for (pos in tailSize - EOCD_MIN_SIZE downTo 0) {
            if (tail.getInt(pos) != EOCD_SIGNATURE) continue
            val commentSize = tail.getShort(pos + 20).toInt() and 0xffff
            if (pos + EOCD_MIN_SIZE + commentSize != tailSize) continue
            val offset = tail.getInt(pos + 16).toLong() and 0xffffffffL
            return if (offset <= tailStart + pos) offset else null
        }
        return null
    }

    private fun read(file: RandomAccessFile, position: Long, size: Int): ByteBuffer {
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        file.seek(position)
        file.readFully(buffer.array())
        return buffer
    }
}
