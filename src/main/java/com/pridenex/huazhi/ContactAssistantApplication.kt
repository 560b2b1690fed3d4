/*
 * Runs first in the process: keeps the application context in mContext for helpers such as
 * FileUtil, hands it to the serialize and tooltip libraries, then fills the home option table
 * through HomeMapUtils. Reading mContext before onCreate throws, because it is lateinit.
 */
package com.pridenex.huazhi

import android.app.Application
import android.content.Context
import com.drake.serialize.serialize.SerializeContext
import com.drake.tooltip.TooltipContext
import com.pridenex.huazhi.room.SQLDatabase
import com.pridenex.huazhi.utils.HomeMapUtils

class ContactAssistantApplication : Application() {
    companion object {
        lateinit var mContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        mContext = applicationContext
        SerializeContext.context = this
        TooltipContext.context = this
        // The option table is seeded once, on the first start.
        if (SQLDatabase.getSQLDatabase(this).homeMapDao().queryAll().isEmpty()) {
            HomeMapUtils.saveHomeData()
        }
    }
}
