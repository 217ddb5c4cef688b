package com.dcrj.translate.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.storage.DraftStore
import app.storage.GlossaryStore
import app.storage.SessionStore

/**
 * The app's Room database: sessions, their subtitle lines and glossary terms. Room builds
 * [TranslateDatabase_Impl].
 */
abstract class TranslateDatabase : RoomDatabase() {
    abstract fun sessionDao(): SessionStore

    abstract fun subtitleDao(): DraftStore

    abstract fun glossaryDao(): GlossaryStore

    companion object {
        fun build(context: Context): TranslateDatabase =
            Room.databaseBuilder(context, TranslateDatabase::class.java, "translate.db").build()
    }
}
