/*
 * Drives the picture page's tool list inside a real MainActivity under Robolectric, tapping rows
 * and feeding back the results the activity would receive. The tests follow the path from a tap,
 * through the photo-permission check, to an album pick whose request code is the tapped position.
 * From there the picked image is compressed in the background and the image editor is launched
 * with it, and the editor's result comes back last. JUnit makes a new instance per test, so each
 * test gets a fresh activity, and background work is waited out by polling the main looper with
 * idleUntil.
 */
package com.pridenex.huazhi.pic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.pridenex.huazhi.MainActivity
import com.pridenex.huazhi.R
import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicPageFragmentTest {
    /**
     * setup() runs create, start and resume, so the fragment's list exists before any tap.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * single() throws, failing every test, if MainActivity holds no PicPageFragment or more than
     * one.
     */
    private val list = activity.supportFragmentManager.fragments.filterIsInstance<PicPageFragment>().single().binding.recyclerView
    private val photos = Manifest.permission.READ_MEDIA_IMAGES

    private fun tap(position: Int) {
        // Idling first lets pending layout run; without it a row may have no bound holder yet and
        // the !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(photos)

    /** Runs the main looper until the background work of a picked image has handed back. */
    private fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
        // The deadline uses wall-clock time because the picked image is handled off the main
        // thread, which idling the looper does not advance.
        val end = System.currentTimeMillis() + millis
        // done is checked before each idle, so a condition that already holds returns at once; on
        // timeout it returns quietly and the caller's assertion reports the failure.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun withThePermissionATapOpensTheAlbumForThatTool() {
        // Seven tools are listed, so position 3 is a real row.
        assertEquals(7, list.adapter!!.itemCount)
        grant()
        tap(3)
        // The album is started for result with the tapped position as its request code, 3 here.
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, album.intent.action)
        assertEquals(3, album.requestCode)
    }

    @Test
    fun withoutItTheMessageShowsAndTheGrantOpensTheAlbumForTheTappedTool() {
        // With no permission granted, the tap shows the explanation toast and asks for the
        // permission instead of opening the album.
        tap(2)
        assertEquals("尊敬的用户，用于图片编辑等场景体验，需要您的照片与音视频权限", ShadowToast.getTextOfLatestToast())
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(photos), request.requestedPermissions)
        // Robolectric records the permission request as a started activity; reading it here
        // consumes it, so the next read sees the album intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        grant()
        // The result is delivered by hand with the activity's own request code; the album then
        // opens with request code 2, so the tapped position survived the request.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(photos), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(2, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aDenialOffersTheSettingsPage() {
        tap(0)
        // Drops the recorded permission-request intent so only the settings intent is left to read
        // at the end.
        shadowOf(activity).clearNextStartedActivities()
        // The denial is delivered directly with request code 7, whatever position was tapped.
        activity.onRequestPermissionsResult(7, arrayOf(photos), intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否去设置页面授权", shadowOf(dialog).message)
        // The click handler runs only once the looper idles, and it starts the app's details page
        // in Settings.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aPickedImageIsCompressedAndEditedAndTheResultShowsItsPath() {
        val picked = File(activity.cacheDir, "picked.png")
        // The 2000 by 1000 picture is wider than 1280, so a width of 1280 afterwards shows it was
        // scaled down.
        picked.outputStream().use { Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        grant()
        tap(1)
        // The album result is returned against the pick intent, with the file's Uri as its data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        var editor: Intent? = null
        // nextStartedActivityForResult consumes the intent it returns, so the editor intent is
        // captured in the same call that finds it.
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.also { editor = it } != null }
        assertEquals(EditImageActivity::class.java.name, editor!!.component!!.className)
        // Tool position 1 opens the editor titled with pic_name2 and with the text feature on.
        assertEquals(activity.getString(R.string.pic_name2), editor!!.getStringExtra("editor_title"))
        assertTrue(editor!!.getBooleanExtra("add_text_feature", false))
        val compressed = File(editor!!.getStringExtra("source_path")!!)
        assertEquals(1280, android.graphics.BitmapFactory.decodeFile(compressed.path).width)

        // Running EditImageActivity copies source_path to output_path and sets its result, which
        // is then returned to MainActivity under the editor intent.
        val edit = Robolectric.buildActivity(EditImageActivity::class.java, editor).setup().get()
        shadowOf(activity).receiveResult(editor, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        val output = editor!!.getStringExtra("output_path")!!
        assertTrue(File(output).exists())
        // The editor's result is not taken for an album's: no toast follows the save path.
        val toasts = ShadowToast.shownToastCount()
        // Waits up to one second for any further toast.
        idleUntil(1_000) { ShadowToast.shownToastCount() > toasts }
        assertEquals(toasts, ShadowToast.shownToastCount())
        // The latest toast is still the save-path message formatted with the output path.
        assertEquals(activity.getString(R.string.ananas_image_editor_save_path, output), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anImageThatCannotBeReadShowsTheError() {
        grant()
        tap(0)
        // The file is never written, so reading the picked image fails.
        val missing = Uri.fromFile(File(activity.cacheDir, "missing.jpg"))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(missing))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.jpg"))
        // After the error no editor is started.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
