package com.pridenex.huazhi.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Inserts use REPLACE, so a bean whose id matches an existing row overwrites it, while a null id
 * adds a new row. insert returns the new row ids in argument order. The paged getters split
 * rows by position: getFirstSixItems returns rows 1–6, getItemsFrom7To8 skips six rows and
 * returns rows 7–8, and the later getters start at offsets 8, 11 and 14. updateStatusByType sets
 * checkflag on every row of that type.
 */
@Dao
interface HomeMapDao {
    /**
     * Get all home records.
     */
    @Query("SELECT * FROM home_records")
    fun queryAll(): MutableList<HomeMapBean>

    /**
     * Insert a home record into the database.If the record already exists, replace it.
     * @param homeMapBeans Home records to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg homeMapBeans: HomeMapBean): MutableList<Long>

    /**
     * Update an existing home record in the database.
     * @param homeMapBean The home record to be updated.
     * @return The number of rows affected by the update operation.
     */
    @Update
    fun update(homeMapBean: HomeMapBean): Int

    /**
     * Delete a home record from the database.
     * @param homeMapBean The home record to be deleted.
     * @return The number of rows affected by the delete operation.
     */
    @Delete
    fun delete(homeMapBean: HomeMapBean) : Int

    /**
     * 删除所有数据
     *
     */
    @Query("DELETE FROM home_records")
    fun deleteAll()

    /**
     * Inserts a list of home records into the database.
     *
     * This method uses the `@Insert` annotation with the `REPLACE` strategy,
     * which means that if a record already exists in the database with the same primary key (id),
     * it will be replaced by the new record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(homeMapBeans: List<HomeMapBean>)

    /**
     * 获取first to six的元素组成的列表
     * */
    @Query("SELECT * FROM home_records LIMIT 6 ")
    fun getFirstSixItems(): MutableList<HomeMapBean>

    /**
     * 获取7到8位的元素组成的列表
     * */
    @Query("SELECT * FROM home_records LIMIT 2 OFFSET 6")
    fun getItemsFrom7To8(): MutableList<HomeMapBean>

    /**
     * 获取9到11位的元素组成的列表
     * */
    @Query("SELECT * FROM home_records LIMIT 3 OFFSET 8")
    fun getItemsFrom9To11(): MutableList<HomeMapBean>

    /**
     * 获取12到14位的元素组成的列表
     * */
    @Query("SELECT * FROM home_records LIMIT 3 OFFSET 11")
    fun getItemsFrom12To14(): MutableList<HomeMapBean>

    /**
     * 获取15到17位的元素组成的列表
     * */
    @Query("SELECT * FROM home_records LIMIT 3 OFFSET 14")
    fun getItemsFrom15To17(): MutableList<HomeMapBean>


    /**
     * Update upload status in the database.
     * @param homeMapBeans The list of home records to be updated.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUploadStatus(homeMapBeans: List<HomeMapBean>)


    /**
     * 根据record的class type来更新checkflag的值
     * */
    @Query("UPDATE home_records SET checkflag = :status WHERE type = :type")
    fun updateStatusByType(type: Int, status: Boolean)
}
