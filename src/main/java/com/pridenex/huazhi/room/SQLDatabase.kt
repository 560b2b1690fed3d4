package com.pridenex.huazhi.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlin.LazyThreadSafetyMode

/**
 * Version 1 with no migrations, and no schema file is exported.
 */
@Database(entities = [HomeMapBean::class], version = 1, exportSchema = false)
abstract class SQLDatabase : RoomDatabase() {

    abstract fun homeMapDao(): HomeMapDao

    companion object {
        fun getSQLDatabase(context: Context): SQLDatabase {
            val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                // allowMainThreadQueries keeps Room from throwing when these blocking DAO calls
                // run on the UI thread.
                Room.databaseBuilder(context, SQLDatabase::class.java, "home_records.db")
                    .allowMainThreadQueries()
                    .build()
            }
            return sInstance
        }
    }

}
