/*
 * Writes a session's end time, models, end reason, counts, latency percentiles and, optionally, a
 * recording name to one sessions row in a transaction, then returns the changed-row count. Bind
 * positions 1 to 10 must stay in the column order of the session UPDATE text in
 * GlossaryAndSessionStatement, with sessionId last for the WHERE clause.
 */
package app.storage;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Binds ten positions in order onto the session store's updateStatement and returns the value of
 * b().
 */
public final class SessionUpdate implements Callable {
    /**
     * Null leaves the stored recording_name unchanged, because position 9 is wrapped in COALESCE
     * in the SQL.
     */
    public final String recordingName;
    public final String asrModel;
    /**
     * Null means the session has no end time and is written as SQL NULL rather than 0.
     */
    public final Long endedAtMs;
    public final String mtModel;
    public final String endedReason;
    public final int lineCount;
    public final int serverWindows;
    public final int serverP50LatMs;
    public final int serverP90LatMs;
    public final String sessionId;
    public final SessionStore store;

    public SessionUpdate(SessionStore sessionStore, Long endedAtMs, String asrModel, String mtModel, String endedReason, int lineCount, int serverWindows, int serverP50LatMs, int serverP90LatMs, String recordingName, String sessionId) {
        this.store = sessionStore;
        this.endedAtMs = endedAtMs;
        this.asrModel = asrModel;
        this.mtModel = mtModel;
        this.endedReason = endedReason;
        this.lineCount = lineCount;
        this.serverWindows = serverWindows;
        this.serverP50LatMs = serverP50LatMs;
        this.serverP90LatMs = serverP90LatMs;
        this.recordingName = recordingName;
        this.sessionId = sessionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SessionStore sessionStore = this.store;
        SharedSQLiteStatement sharedStatement = sessionStore.updateStatement;
        RoomDatabase __db = (RoomDatabase) sessionStore.db;
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        // Each nullable field chooses between bindNull and a value bind, so a missing value is
        // stored as SQL NULL; the boxed Long is unboxed only on the non-null branch.
        if (this.endedAtMs == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, this.endedAtMs);
        }
        if (this.asrModel == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, this.asrModel);
        }
        if (this.mtModel == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, this.mtModel);
        }
        if (this.endedReason == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, this.endedReason);
        }
        // The int counters widen to long for binding and are never null.
        _stmt.bindLong(5, this.lineCount);
        _stmt.bindLong(6, this.serverWindows);
        _stmt.bindLong(7, this.serverP50LatMs);
        _stmt.bindLong(8, this.serverP90LatMs);
        if (this.recordingName == null) {
            _stmt.bindNull(9);
        } else {
            _stmt.bindString(9, this.recordingName);
        }
        // sessionId is bound with no null check and is the WHERE key; a non-matching id changes
        // nothing and returns 0.
        _stmt.bindString(10, this.sessionId);
        Integer updatedRows;
        try {
            __db.beginTransaction();
            try {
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
