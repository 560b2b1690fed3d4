/*
 * Reads, updates and seeds the home grid rows of HomeMapBean in the local database. Each method
 * gets the database from SQLDatabase.getSQLDatabase with the application context and makes a
 * single DAO call, so nothing is cached here. saveHomeData writes the seed list, the band queries
 * read slices of those rows back for display, and updataItem changes one status flag, picked by
 * the type code set in the seed.
 */
package com.pridenex.huazhi.utils

import com.pridenex.huazhi.ContactAssistantApplication
import com.pridenex.huazhi.R
import com.pridenex.huazhi.room.HomeMapBean
import com.pridenex.huazhi.room.SQLDatabase

object HomeMapUtils {

    fun updataItem(type: Int,status: Boolean){
        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)
        // type is one of the codes assigned in saveHomeData, such as 21 for 画质帧率-120FPS, and is
        // passed to the DAO together with the new status.
        db.homeMapDao().updateStatusByType(type,status)
    }

    fun queryFirstItem(): List<HomeMapBean> {
        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)
        // Each query method returns whatever rows its DAO call selects; which slice each band
        // covers is decided in the DAO, not here.
        return db.homeMapDao().getFirstSixItems()
    }

    fun querySecondtItem(): List<HomeMapBean> {
        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)
        return db.homeMapDao().getItemsFrom7To8()
    }

    fun queryThridItem(): List<HomeMapBean> {
        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)
        return db.homeMapDao().getItemsFrom9To11()
    }

    fun queryFouthItem(): List<HomeMapBean> {
        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)
        return db.homeMapDao().getItemsFrom12To14()
    }

    fun queryFifthItem(): List<HomeMapBean> {
        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)
        return db.homeMapDao().getItemsFrom15To17()
    }

    fun saveHomeData() {
        // Seventeen rows are built with type codes 10–15, 20–21, 30–32, 40–42 and 50–52, where the
        // tens digit marks the group. Each row starts with status false and a null first argument.
        // Each row makes its own currentTimeMillis call, so the timestamps can differ by a few
        // milliseconds.
        val homeDataList = mutableListOf<HomeMapBean>()
        val item10 = HomeMapBean(null, R.mipmap.icon_home10, "画质品质-超高清", 10,false, System.currentTimeMillis())
        val item11 = HomeMapBean(null, R.mipmap.icon_home11, "画质品质-1080P", 11,false, System.currentTimeMillis())
        val item12 = HomeMapBean(null, R.mipmap.icon_home12, "画质品质-HDR", 12, false,System.currentTimeMillis())
        val item13 = HomeMapBean(null, R.mipmap.icon_home11, "画质品质-高清", 13, false,System.currentTimeMillis())
        val item14 = HomeMapBean(null, R.mipmap.icon_home13, "画质品质-均衡", 14, false,System.currentTimeMillis())
        val item15 = HomeMapBean(null, R.mipmap.icon_home14, "画质品质-流畅", 15, false,System.currentTimeMillis())

        val item20 = HomeMapBean(null, R.mipmap.icon_home11, "画质帧率-90FPS", 20,false, System.currentTimeMillis())
        val item21 = HomeMapBean(null, R.mipmap.icon_home10, "画质帧率-120FPS", 21,false, System.currentTimeMillis())

        val item30 = HomeMapBean(null, R.mipmap.icon_home2, "渲染质量-高", 30,false, System.currentTimeMillis())
        val item31 = HomeMapBean(null, R.mipmap.icon_home2, "渲染质量-中", 31,false, System.currentTimeMillis())
        val item32 = HomeMapBean(null, R.mipmap.icon_home2, "渲染质量-低", 32, false,System.currentTimeMillis())

        val item40 = HomeMapBean(null, R.mipmap.icon_home3, "阴影", 40,false, System.currentTimeMillis())
        val item41 = HomeMapBean(null, R.mipmap.icon_home3, "抗锯齿", 41,false, System.currentTimeMillis())
        val item42 = HomeMapBean(null, R.mipmap.icon_home3, "特效画面稳定", 42,false, System.currentTimeMillis())

        val item50 = HomeMapBean(null, R.mipmap.icon_home4, "音效品质-高", 50,false, System.currentTimeMillis())
        val item51 = HomeMapBean(null, R.mipmap.icon_home4, "音效品质-高", 51,false, System.currentTimeMillis())
        val item52 = HomeMapBean(null, R.mipmap.icon_home4, "音效品质-增强", 52,false, System.currentTimeMillis())

        // List order follows the type codes, so the groups reach insertAll in sizes 6, 2, 3, 3 and
        // 3.
        homeDataList.add(item10)
        homeDataList.add(item11)
        homeDataList.add(item12)
        homeDataList.add(item13)
        homeDataList.add(item14)
        homeDataList.add(item15)
        homeDataList.add(item20)
        homeDataList.add(item21)
        homeDataList.add(item30)
        homeDataList.add(item31)
        homeDataList.add(item32)
        homeDataList.add(item40)
        homeDataList.add(item41)
        homeDataList.add(item42)
        homeDataList.add(item50)
        homeDataList.add(item51)
        homeDataList.add(item52)

        val db = SQLDatabase.getSQLDatabase(ContactAssistantApplication.mContext)

        // All seventeen rows go to the DAO in a single insertAll call.
        db.homeMapDao().insertAll(homeDataList)
    }
}
