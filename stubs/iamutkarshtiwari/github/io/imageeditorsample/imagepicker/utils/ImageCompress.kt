// A small working stand-in in stubs/ for the image picker's compress helper: it reads an image,
// scales it down when large and writes it as JPEG.
package iamutkarshtiwari.github.io.imageeditorsample.imagepicker.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val MAX_SIDE = 1280
private const val JPEG_QUALITY = 80

/**
 * Writes the image at [uri] as JPEG with its longest side at most 1280 px, over [path] when
 * [shouldOverride], else into a new file in the cache dir, and returns the written file's path.
 */
suspend fun Context.compressImageFile(path: String, shouldOverride: Boolean = true, uri: Uri): String =
    withContext(Dispatchers.IO) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        openImage(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IOException("Cannot read the image at $uri")
        }

        // Decode at a power-of-two reduction that still leaves the longest side >= MAX_SIDE.
        var sampleSize = 1
        while (max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val decoded = openImage(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot read the image at $uri")

        val scale = MAX_SIDE.toFloat() / max(decoded.width, decoded.height)
        val bitmap = if (scale < 1f) {
            val width = max(1, (decoded.width * scale).roundToInt())
            val height = max(1, (decoded.height * scale).roundToInt())
            Bitmap.createScaledBitmap(decoded, width, height, true)
        } else {
            decoded
        }

        val target = if (shouldOverride) File(path) else File.createTempFile("compressed_", ".jpg", cacheDir)
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        target.absolutePath
    }

private fun Context.openImage(uri: Uri) =
    contentResolver.openInputStream(uri) ?: throw IOException("Cannot open the image at $uri")
