package com.pridenex.huazhi.room

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * A null id lets Room assign a new key on insert, and updateTime must always be supplied.
 */
@Parcelize
@Entity(tableName = "home_records")
data class HomeMapBean(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,

    val imaeg: Int = 0,
    val name: String?,
    val type: Int = 0,
    val checkflag: Boolean = false,
    val updateTime: Long
) : Parcelable
