/*
 * Keeps one Room database for the home_records table and hands out its HomeMapDao. It is built
 * lazily from the application context and shared by the whole process, and allowMainThreadQueries
 * lets DAO calls run on the UI thread.
 */
package com.pridenex.huazhi.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [HomeMapBean::class], version = 1, exportSchema = false)
abstract class SQLDatabase : RoomDatabase() {

    abstract fun homeMapDao(): HomeMapDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the lock-free first read in
         * getSQLDatabase.
         */
        @Volatile
        private var sInstance: SQLDatabase? = null

        /** The first call builds the database and every later call returns that same instance. */
        fun getSQLDatabase(context: Context): SQLDatabase {
            return sInstance ?: synchronized(this) {
                sInstance ?: Room.databaseBuilder(context.applicationContext, SQLDatabase::class.java, "home_records.db")
                    .allowMainThreadQueries()
                    .build().also { sInstance = it }
            }
        }
    }

}
