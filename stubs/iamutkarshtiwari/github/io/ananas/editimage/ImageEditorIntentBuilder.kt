// A plain stand-in in stubs/ for the image editor's intent builder: it collects the source and
// output paths and the chosen features as extras of an intent for EditImageActivity.
package iamutkarshtiwari.github.io.ananas.editimage

import android.content.Context
import android.content.Intent

class ImageEditorIntentBuilder(
    context: Context,
    private val sourcePath: String?,
    private val outputPath: String?
) {
    companion object {
        const val SOURCE_PATH = "source_path"
        const val OUTPUT_PATH = "output_path"
        const val IS_IMAGE_EDITED = "is_image_edited"
        const val CROP_FEATURE = "crop_feature"
        const val ADD_TEXT_FEATURE = "add_text_feature"
        const val STICKER_FEATURE = "sticker_feature"
        const val ROTATE_FEATURE = "rotate_feature"
        const val PAINT_FEATURE = "paint_feature"
        const val FILTER_FEATURE = "filter_feature"
        const val BRIGHTNESS_FEATURE = "brightness_feature"
        const val SATURATION_FEATURE = "saturation_feature"
        const val EDITOR_TITLE = "editor_title"
        const val FORCE_PORTRAIT = "force_portrait"
        const val SUPPORT_ACTION_BAR_VISIBILITY = "support_action_bar_visibility"
    }

    private val intent = Intent(context, EditImageActivity::class.java)

    fun withCropFeature() = apply { intent.putExtra(CROP_FEATURE, true) }

    fun withAddText() = apply { intent.putExtra(ADD_TEXT_FEATURE, true) }

    fun withStickerFeature() = apply { intent.putExtra(STICKER_FEATURE, true) }

    fun withRotateFeature() = apply { intent.putExtra(ROTATE_FEATURE, true) }

    fun withPaintFeature() = apply { intent.putExtra(PAINT_FEATURE, true) }

    fun withFilterFeature() = apply { intent.putExtra(FILTER_FEATURE, true) }

    fun withBrightnessFeature() = apply { intent.putExtra(BRIGHTNESS_FEATURE, true) }

    fun withSaturationFeature() = apply { intent.putExtra(SATURATION_FEATURE, true) }

    fun withEditorTitle(title: String) = apply { intent.putExtra(EDITOR_TITLE, title) }

    fun forcePortrait(isForcePortrait: Boolean) = apply { intent.putExtra(FORCE_PORTRAIT, isForcePortrait) }

    fun setSupportActionBarVisibility(isVisible: Boolean) =
        apply { intent.putExtra(SUPPORT_ACTION_BAR_VISIBILITY, isVisible) }

    /** Throws when the source or the output path is missing. */
    fun build(): Intent {
        if (sourcePath.isNullOrEmpty()) throw Exception("Source image path is missing")
        if (outputPath.isNullOrEmpty()) throw Exception("Output image path is missing")
        return intent.putExtra(SOURCE_PATH, sourcePath).putExtra(OUTPUT_PATH, outputPath)
    }
}
