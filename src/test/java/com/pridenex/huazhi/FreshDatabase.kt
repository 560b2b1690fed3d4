package com.pridenex.huazhi

import com.pridenex.huazhi.room.SQLDatabase
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric gives every test a new Application and data folder, but SQLDatabase keeps one
 * database for the process. Closing and dropping it before each test lets the Application seed
 * the new folder's table.
 */
class FreshDatabase : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val field = SQLDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }
        (field.get(null) as SQLDatabase?)?.close()
        field.set(null, null)
    }
}
