/*
 * Updates one glossary term's translation, confirmed flag and source inside a transaction and
 * returns the number of rows changed. The four binds follow the order of translation, confirmed,
 * source and term in the glossary UPDATE text, with term last as the WHERE key.
 */
package app.storage;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the glossary store's updateStatement with four binds and returns the value of b() from
 * it.
 */
public final class GlossaryTermUpdate implements Callable {
    public final boolean confirmed;
    public final String translation;
    public final String source;
    public final String term;
    public final GlossaryStore store;

    public GlossaryTermUpdate(GlossaryStore glossaryStore, String translation, boolean confirmed, String source, String term) {
        this.store = glossaryStore;
        this.translation = translation;
        this.confirmed = confirmed;
        this.source = source;
        this.term = term;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        GlossaryStore glossaryStore = this.store;
        SharedSQLiteStatement sharedStatement = (GlossaryAndSessionStatement) glossaryStore.updateStatement;
        RoomDatabase __db = (RoomDatabase) glossaryStore.db;
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        _stmt.bindString(1, this.translation);
        // confirmed is stored as 1 or 0 because SQLite has no boolean; readers treat any non-zero
        // value as true.
        _stmt.bindLong(2, this.confirmed ? 1L : 0L);
        _stmt.bindString(3, this.source);
        _stmt.bindString(4, this.term);
        Integer updatedRows;
        try {
            __db.beginTransaction();
            try {
                // A term that matches no row gives 0 rather than an error. Binds are set before
                // the transaction, so only execution runs inside it.
                updatedRows = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            sharedStatement.release(_stmt);
        }
        return updatedRows;
    }
}
