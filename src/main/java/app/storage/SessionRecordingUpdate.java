/*
 * Sets the recording name of one session inside a transaction and returns how many rows changed.
 * The two binds follow the order of the recording-name UPDATE in GlossaryAndSessionStatement, with
 * the name first and the session id second.
 */
package app.storage;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SessionRecordingUpdate implements Callable {
    public final String recordingName;
    public final String sessionId;
    public final SessionStore store;

    public SessionRecordingUpdate(SessionStore sessionStore, String recordingName, String sessionId) {
        this.store = sessionStore;
        this.recordingName = recordingName;
        this.sessionId = sessionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SessionStore sessionStore = this.store;
        SharedSQLiteStatement sharedStatement = (GlossaryAndSessionStatement) sessionStore.linkRecordingStatement;
        RoomDatabase __db = (RoomDatabase) sessionStore.db;
        // Binds happen after acquire and before the transaction; acquire may hand out the store's
        // cached compiled statement.
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        // recordingName and sessionId are bound at positions 1 and 2 without null checks.
        _stmt.bindString(1, this.recordingName);
        _stmt.bindString(2, this.sessionId);
        Integer updatedRows;
        try {
            __db.beginTransaction();
            try {
                // An unknown sessionId updates no row and returns 0; the statement is released in
                // the outer finally even if execution throws.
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
