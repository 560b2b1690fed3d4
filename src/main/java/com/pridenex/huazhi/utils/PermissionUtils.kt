package com.pridenex.huazhi.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    interface PermissionGrant {
        fun onPermissionGranted(requestCode: Int)
    }

    /**
     * The photo permission: READ_MEDIA_IMAGES from SDK 33, READ_EXTERNAL_STORAGE before it.
     */
    private val photoPermission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Calls the grant at once when the photo permission is held. Otherwise shows the message and
     * asks for it with requestCode; the answer reaches the activity's onRequestPermissionsResult.
     */
    fun requestPermission(activity: Activity?, requestCode: Int, permissionGrant: PermissionGrant, message: String) {
        if (activity == null) return
        if (ContextCompat.checkSelfPermission(activity, photoPermission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode)
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            ActivityCompat.requestPermissions(activity, arrayOf(photoPermission), requestCode)
        }
    }

    /**
     * Shows the message and offers to open the app's settings page.
     */
    fun openSettingActivity(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
