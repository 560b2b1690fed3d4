// A plain stand-in in stubs/ for the image editor screen: it edits nothing, copies the source
// image to the output path and returns both paths as its result.
package iamutkarshtiwari.github.io.ananas.editimage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import java.io.File
import java.io.IOException

class EditImageActivity : Activity() {
    companion object {
        fun start(launcher: ActivityResultLauncher<Intent>?, intent: Intent, context: Context) {
            launcher?.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sourcePath = intent.getStringExtra(ImageEditorIntentBuilder.SOURCE_PATH).orEmpty()
        val outputPath = intent.getStringExtra(ImageEditorIntentBuilder.OUTPUT_PATH).orEmpty()
        try {
            File(sourcePath).copyTo(File(outputPath), overwrite = true)
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(ImageEditorIntentBuilder.OUTPUT_PATH, outputPath)
                    .putExtra(ImageEditorIntentBuilder.SOURCE_PATH, sourcePath)
                    .putExtra(ImageEditorIntentBuilder.IS_IMAGE_EDITED, true)
            )
        } catch (e: IOException) {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
