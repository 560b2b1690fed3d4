package com.pridenex.huazhi.utils

import android.os.Environment
import com.pridenex.huazhi.ContactAssistantApplication
import java.io.File

object FileUtil {

    /**
     * A new file for an edited image in the app's own pictures folder, or null while that storage
     * is not available.
     */
    fun generateEditFile(): File? {
        val dir = ContactAssistantApplication.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        return File(dir, "edit_${System.currentTimeMillis()}.jpg")
    }
}
