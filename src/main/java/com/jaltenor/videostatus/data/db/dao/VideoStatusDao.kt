/*
 * Room suspend DAO for the videos_status table with the same operations as the saved-video DAO:
 * insert returns the generated key, lookups and deletes match by id, and getAll lists the newest
 * timestamp first.
 */
package com.jaltenor.videostatus.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jaltenor.videostatus.data.model.VideoStatus

@Dao
interface VideoStatusDao {
    @Insert
    suspend fun insert(videoStatus: VideoStatus): Long

    @Update
    suspend fun update(videoStatus: VideoStatus)

    @Query("Select * From videos_status where item_id = :id")
    suspend fun getById(id: String): VideoStatus?

    @Query("Select * From videos_status ORDER BY timestamp DESC")
    suspend fun getAll(): List<VideoStatus>?

    @Query("Delete From videos_status Where item_id = :id")
    suspend fun deleteById(id: String)

    @Query("Delete From videos_status")
    suspend fun deleteAll()
}
