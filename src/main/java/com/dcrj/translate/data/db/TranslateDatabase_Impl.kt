/*
 * Implements TranslateDatabase directly. createOpenHelper hands a RoomOpenHelper delegate to the
 * configured SQLite factory, which runs SCHEMA and records IDENTITY_HASH at schema version 1.
 * onOpen keeps the database and starts the invalidation tracker. Each DAO accessor returns one
 * lazily built store. TABLES and SCHEMA must list the same tables, since creation reads SCHEMA
 * while dropping, clearing and tracking read TABLES.
 */
package com.dcrj.translate.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.storage.DraftStore
import app.storage.GlossaryStore
import app.storage.SessionStore

/**
 * What Room's compiler would generate for [TranslateDatabase]: the schema (version 1) and the DAOs.
 */
class TranslateDatabase_Impl : TranslateDatabase() {
    /**
     * Each store is built on its accessor's first call, and the same instance is returned after
     * that. The default lazy lock keeps concurrent first calls down to one instance.
     */
    private val sessionStore by lazy { SessionStore(this) }
    private val draftStore by lazy { DraftStore(this) }
    private val glossaryStore by lazy { GlossaryStore(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate's 1 is the schema version the helper compares with the file's version.
        // IDENTITY_HASH is passed as both the identity hash and the legacy hash.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                SCHEMA.forEach(db::execSQL)
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // IF EXISTS lets the drop skip tables that are missing. Callbacks hear of the
                // destructive migration only after every table is gone.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The database is stored before the tracker is set up and before the callbacks
                // run, so both find it in place.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Before a migration, Room drops its FTS sync triggers; no table in SCHEMA is an
                // FTS table.
                dropFtsSyncTriggers(db)
            }

            // Every existing file is accepted, because its tables are never compared with SCHEMA.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        // The factory from Room's configuration decides which SQLite helper is returned.
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    override fun clearAllTables() {
        // Room throws here when this is called on the main thread, before any table is touched.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // All the deletes share one transaction. If one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every table back.
            beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // This runs even after a failed delete. The full checkpoint moves the write-ahead log
            // into the main file. VACUUM runs only when no outer transaction is open, since SQLite
            // rejects VACUUM inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        SessionStore::class.java to emptyList(),
        DraftStore::class.java to emptyList(),
        GlossaryStore::class.java to emptyList(),
    )

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    override fun sessionDao(): SessionStore = sessionStore

    override fun subtitleDao(): DraftStore = draftStore

    override fun glossaryDao(): GlossaryStore = glossaryStore

    private companion object {
        val TABLES = arrayOf("sessions", "subtitle_lines", "glossary_terms")

        /**
         * Each index comes after its table. The unique indexes allow one subtitle line per
         * session_id and window_id pair and one glossary row per term, so a second insert of
         * either conflicts.
         */
        val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `sessions` (`session_id` TEXT NOT NULL, `started_at_ms` INTEGER NOT NULL, `ended_at_ms` INTEGER, `scene` TEXT NOT NULL, `source_lang` TEXT NOT NULL, `target_lang` TEXT NOT NULL, `asr_model` TEXT, `mt_model` TEXT, `ended_reason` TEXT, `draft_enabled` INTEGER NOT NULL, `mask_enabled` INTEGER NOT NULL, `line_count` INTEGER NOT NULL, `server_windows` INTEGER NOT NULL, `server_p50_lat_ms` INTEGER NOT NULL, `server_p90_lat_ms` INTEGER NOT NULL, `recording_name` TEXT, PRIMARY KEY(`session_id`))",
            "CREATE TABLE IF NOT EXISTS `subtitle_lines` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT NOT NULL, `window_id` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `text` TEXT NOT NULL, `source_text` TEXT NOT NULL, `t_audio_ms` INTEGER NOT NULL, `first_visible_lat_ms` INTEGER NOT NULL, `recorded_at_ms` INTEGER NOT NULL, `replaced_draft` INTEGER NOT NULL, `revised_times` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_subtitle_lines_session_id_window_id` ON `subtitle_lines` (`session_id`, `window_id`)",
            "CREATE TABLE IF NOT EXISTS `glossary_terms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `term` TEXT NOT NULL, `translation` TEXT NOT NULL, `confirmed` INTEGER NOT NULL, `created_at_ms` INTEGER NOT NULL, `source` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_glossary_terms_term` ON `glossary_terms` (`term`)",
        )

        // Room keeps this in room_master_table and refuses a file written under another schema.
        const val IDENTITY_HASH = "5d2f8c1e0a7b4c39b6e1f0d84a2c7e53"
    }
}
