/*
 * Room database holding the saved-video and status-video tables, reached through one DAO per
 * table. getDatabase lazily builds one shared instance with double-checked locking on the class
 * object, and builds it from the application context so no Activity is retained.
 */
package com.jaltenor.videostatus.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jaltenor.videostatus.data.db.dao.VideoSavedDao
import com.jaltenor.videostatus.data.db.dao.VideoStatusDao
import com.jaltenor.videostatus.data.model.VideoSaved
import com.jaltenor.videostatus.data.model.VideoStatus

@Database(entities = [VideoSaved::class, VideoStatus::class], version = 1, exportSchema = false)
abstract class VideoRoomDb : RoomDatabase() {
    abstract fun videoSavedDao(): VideoSavedDao
    abstract fun videoStatusDao(): VideoStatusDao

    companion object {
        /**
         * Volatile makes the assignment visible to other threads, so the unlocked first check sees
         * a finished instance.
         */
        @Volatile
        private var instance: VideoRoomDb? = null

        fun getDatabase(context: Context): VideoRoomDb? {
            if (instance == null) {
                synchronized(VideoRoomDb::class.java) {
                    if (instance == null) {
                        val builder = Room.databaseBuilder(
                            context.applicationContext, VideoRoomDb::class.java, "video_db"
                        )
                        // With no migrations registered, a schema version change drops and
                        // recreates the tables, losing stored rows.
                        builder.fallbackToDestructiveMigration()
                        instance = builder.build()
                    }
                }
            }
            return instance
        }
    }
}
