package com.jaltenor.videostatus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jaltenor.videostatus.data.model.VideoSaved

@Dao
interface VideoSavedDao {

    /**
     * Returns the new row id; with Room's default abort strategy, inserting an item_id already
     * stored fails on the unique index.
     */
    @Insert
    suspend fun insert(videoSaved: VideoSaved): Long

    @Update
    suspend fun update(videoSaved: VideoSaved)

    @Query("Delete From videos_saved Where item_id = :id")
    suspend fun deleteById(id: String)

    @Query("Select * From videos_saved where item_id = :id")
    suspend fun getById(id: String): VideoSaved?

    @Query("Select * From videos_saved ORDER BY timestamp DESC")
    suspend fun getAll(): List<VideoSaved>?

    @Query("Delete From videos_saved")
    suspend fun deleteAll()
}
