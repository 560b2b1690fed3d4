/*
 * Opens another installed app by package name, showing a short toast with the given app name when
 * it cannot be opened.
 */
package com.pridenex.huazhi.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast

object AppLauncher {

    fun launchApp(context: Context, packageName: String, appName: String) {
        val packageManager: PackageManager = context.packageManager
        try {
            // Throws NameNotFoundException for an uninstalled package, which jumps to the catch.
            // The returned info is unused.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            // 检查应用是否已安装
            val intent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, "$appName 未安装", Toast.LENGTH_SHORT).show()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(context, "$appName 未安装", Toast.LENGTH_SHORT).show()
        }
    }


}
