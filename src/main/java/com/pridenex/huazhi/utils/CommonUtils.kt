package com.pridenex.huazhi.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

object CommonUtils {

    /**
     * Opens the system's image picker. The picked image comes back to the activity's
     * onActivityResult with requestCode.
     */
    fun openAlbum(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity.startActivityForResult(intent, requestCode)
    }
}
