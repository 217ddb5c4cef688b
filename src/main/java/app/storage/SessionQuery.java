/*
 * Reads sessions rows through Room and maps them to SessionEntity, either the first row alone or
 * every row as a list. classId selects the shape and decides when the prepared query is released.
 * Case 0 releases it after reading. For classId 1 (the list case), call only closes the cursor,
 * and finalize releases the query when the object is collected. Both paths look up the same
 * sixteen columns by name and apply the same null handling, so a schema change must be mirrored in
 * both.
 */
package app.storage;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SessionQuery implements Callable {
    public final RoomSQLiteQuery query;
    /**
     * 0 returns a single SessionEntity or null; any other value returns a list, but only 1 has its
     * query released in finalize.
     */
    public final int classId;
    public final SessionStore store;

    public SessionQuery(SessionStore sessionStore, RoomSQLiteQuery queryArgs, int classId) {
        this.classId = classId;
        this.store = sessionStore;
        this.query = queryArgs;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.classId) {
            case 0: {
                RoomDatabase __db = (RoomDatabase) this.store.db;
                RoomSQLiteQuery queryArgs = this.query;
                // Passing false and null runs the query without copying the cursor and without a
                // cancellation signal.
                Cursor cursor = DBUtil.query(__db, queryArgs, false, null);
                SessionEntity result;
                try {
                    // Every column must be present in the result or getColumnIndexOrThrow throws;
                    // the finally block below still closes the cursor and releases the query.
                    int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_at_ms");
                    int endedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ended_at_ms");
                    int sceneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scene");
                    int sourceLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_lang");
                    int targetLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_lang");
                    int asrModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "asr_model");
                    int mtModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mt_model");
                    int endedReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ended_reason");
                    int draftEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft_enabled");
                    int maskEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mask_enabled");
                    int lineCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line_count");
                    int serverWindowsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_windows");
                    int p50LatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_p50_lat_ms");
                    int p90LatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_p90_lat_ms");
                    int recordingNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recording_name");
                    // Only the first row is mapped; with no rows the result is null, so callers
                    // must handle a missing session.
                    if (cursor.moveToFirst()) {
                        // session_id, scene and the two language columns are read without null
                        // checks, so the schema must keep them non-null.
                        String sessionId = cursor.getString(sessionIdIndex);
                        long startedAtMs = cursor.getLong(startedAtIndex);
                        // isNull keeps a SQL NULL as a Java null, so an unfinished session keeps a
                        // null endedAtMs instead of a number; asr_model, mt_model, ended_reason
                        // and recording_name are handled the same way.
                        Long endedAtMs = cursor.isNull(endedAtIndex) ? null : Long.valueOf(cursor.getLong(endedAtIndex));
                        String scene = cursor.getString(sceneIndex);
                        String sourceLang = cursor.getString(sourceLangIndex);
                        String targetLang = cursor.getString(targetLangIndex);
                        String asrModel = cursor.isNull(asrModelIndex) ? null : cursor.getString(asrModelIndex);
                        String mtModel = cursor.isNull(mtModelIndex) ? null : cursor.getString(mtModelIndex);
                        String endedReason = cursor.isNull(endedReasonIndex) ? null : cursor.getString(endedReasonIndex);
                        // Flags are stored as integers, and any non-zero value reads as true.
                        boolean draftEnabled = cursor.getInt(draftEnabledIndex) != 0;
                        boolean maskEnabled = cursor.getInt(maskEnabledIndex) != 0;
                        int lineCount = cursor.getInt(lineCountIndex);
                        // The three server metrics and recording_name are read inline in the
                        // constructor call. The argument order must match SessionEntity's
                        // constructor; for example, p50 comes before p90.
                        result = new SessionEntity(sessionId, startedAtMs, endedAtMs, scene, sourceLang, targetLang, asrModel, mtModel, endedReason, draftEnabled, maskEnabled, lineCount, cursor.getInt(serverWindowsIndex), cursor.getInt(p50LatIndex), cursor.getInt(p90LatIndex), cursor.isNull(recordingNameIndex) ? null : cursor.getString(recordingNameIndex));
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                    // The query is released here because this case does not keep it for another
                    // call.
                    queryArgs.release();
                }
                return result;
            }
            default: {
                RoomDatabase __db = (RoomDatabase) this.store.db;
                RoomSQLiteQuery queryArgs = this.query;
                Cursor cursor = DBUtil.query(__db, queryArgs, false, null);
                ArrayList<SessionEntity> sessions;
                try {
                    int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_at_ms");
                    int endedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ended_at_ms");
                    int sceneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scene");
                    int sourceLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_lang");
                    int targetLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_lang");
                    int asrModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "asr_model");
                    int mtModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mt_model");
                    int endedReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ended_reason");
                    int draftEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft_enabled");
                    int maskEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mask_enabled");
                    int lineCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line_count");
                    int serverWindowsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_windows");
                    int p50LatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_p50_lat_ms");
                    int p90LatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_p90_lat_ms");
                    int recordingNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recording_name");
                    // Pre-sized from the row count; no rows gives an empty list rather than null.
                    sessions = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row exactly
                    // once.
                    while (cursor.moveToNext()) {
                        String sessionId = cursor.getString(sessionIdIndex);
                        long startedAtMs = cursor.getLong(startedAtIndex);
                        Long endedAtMs = cursor.isNull(endedAtIndex) ? null : Long.valueOf(cursor.getLong(endedAtIndex));
                        String scene = cursor.getString(sceneIndex);
                        String sourceLang = cursor.getString(sourceLangIndex);
                        String targetLang = cursor.getString(targetLangIndex);
                        String asrModel = cursor.isNull(asrModelIndex) ? null : cursor.getString(asrModelIndex);
                        String mtModel = cursor.isNull(mtModelIndex) ? null : cursor.getString(mtModelIndex);
                        String endedReason = cursor.isNull(endedReasonIndex) ? null : cursor.getString(endedReasonIndex);
                        boolean draftEnabled = cursor.getInt(draftEnabledIndex) != 0;
                        boolean maskEnabled = cursor.getInt(maskEnabledIndex) != 0;
                        int lineCount = cursor.getInt(lineCountIndex);
                        // Each row becomes its own SessionEntity, appended in cursor order, so the
                        // list keeps whatever order the query returns.
                        sessions.add(new SessionEntity(sessionId, startedAtMs, endedAtMs, scene, sourceLang, targetLang, asrModel, mtModel, endedReason, draftEnabled, maskEnabled, lineCount, cursor.getInt(serverWindowsIndex), cursor.getInt(p50LatIndex), cursor.getInt(p90LatIndex), cursor.isNull(recordingNameIndex) ? null : cursor.getString(recordingNameIndex)));
                    }
                } finally {
                    // The query stays bound after the cursor closes, so this object can run it
                    // again; for classId 1, finalize releases it.
                    cursor.close();
                }
                return sessions;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        RoomSQLiteQuery queryArgs = this.query;
        switch (this.classId) {
            // Only classId 1 keeps its query after call returns, so only it releases here; classId
            // 0 already released it in call and gets the plain finalize.
            case 1:
                queryArgs.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
