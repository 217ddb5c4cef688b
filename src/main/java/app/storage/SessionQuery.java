package app.storage;

import D2.A_2;
import D2.v_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * classId 0 returns one session or null; any other value returns all rows as a list.
 */
public final class SessionQuery implements Callable {
    public final A_2 query;
    public final int classId;
    public final SessionStore store;

    public SessionQuery(SessionStore sessionStore, A_2 queryArgs, int classId) {
        this.classId = classId;
        this.store = sessionStore;
        this.query = queryArgs;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.classId) {
            case 0: {
                v_2 __db = (v_2) this.store.db;
                A_2 queryArgs = this.query;
                Cursor cursor = T5.m_2.c0(__db, queryArgs);
                SessionEntity result;
                try {
                    // Columns are found by name once, so the SELECT may list them in any order.
                    int sessionIdIndex = T5.d_2.X(cursor, "session_id");
                    int startedAtIndex = T5.d_2.X(cursor, "started_at_ms");
                    int endedAtIndex = T5.d_2.X(cursor, "ended_at_ms");
                    int sceneIndex = T5.d_2.X(cursor, "scene");
                    int sourceLangIndex = T5.d_2.X(cursor, "source_lang");
                    int targetLangIndex = T5.d_2.X(cursor, "target_lang");
                    int asrModelIndex = T5.d_2.X(cursor, "asr_model");
                    int mtModelIndex = T5.d_2.X(cursor, "mt_model");
                    int endedReasonIndex = T5.d_2.X(cursor, "ended_reason");
                    int draftEnabledIndex = T5.d_2.X(cursor, "draft_enabled");
                    int maskEnabledIndex = T5.d_2.X(cursor, "mask_enabled");
                    int lineCountIndex = T5.d_2.X(cursor, "line_count");
                    int serverWindowsIndex = T5.d_2.X(cursor, "server_windows");
                    int p50LatIndex = T5.d_2.X(cursor, "server_p50_lat_ms");
                    int p90LatIndex = T5.d_2.X(cursor, "server_p90_lat_ms");
                    int recordingNameIndex = T5.d_2.X(cursor, "recording_name");
                    // Only the first row is read; more rows are ignored and no row yields null.
                    if (cursor.moveToFirst()) {
                        String sessionId = cursor.getString(sessionIdIndex);
                        long startedAtMs = cursor.getLong(startedAtIndex);
                        // isNull is checked first so a SQL NULL stays null rather than whatever
                        // getLong returns for it.
                        Long endedAtMs = cursor.isNull(endedAtIndex) ? null : Long.valueOf(cursor.getLong(endedAtIndex));
                        String scene = cursor.getString(sceneIndex);
                        String sourceLang = cursor.getString(sourceLangIndex);
                        String targetLang = cursor.getString(targetLangIndex);
                        // The same null check applies to asr_model, mt_model, ended_reason and
                        // recording_name; the other columns are read as stored.
                        String asrModel = cursor.isNull(asrModelIndex) ? null : cursor.getString(asrModelIndex);
                        String mtModel = cursor.isNull(mtModelIndex) ? null : cursor.getString(mtModelIndex);
                        String endedReason = cursor.isNull(endedReasonIndex) ? null : cursor.getString(endedReasonIndex);
                        // Flags are stored as integers; any nonzero value reads as true.
                        boolean draftEnabled = cursor.getInt(draftEnabledIndex) != 0;
                        boolean maskEnabled = cursor.getInt(maskEnabledIndex) != 0;
                        int lineCount = cursor.getInt(lineCountIndex);
                        // Argument order must follow the SessionEntity constructor: the three
                        // server figures sit between lineCount and the recording name.
                        result = new SessionEntity(sessionId, startedAtMs, endedAtMs, scene, sourceLang, targetLang, asrModel, mtModel, endedReason, draftEnabled, maskEnabled, lineCount, cursor.getInt(serverWindowsIndex), cursor.getInt(p50LatIndex), cursor.getInt(p90LatIndex), cursor.isNull(recordingNameIndex) ? null : cursor.getString(recordingNameIndex));
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                    // query is released in the same finally as the cursor, even when reading
                    // fails.
                    queryArgs.b();
                }
                return result;
            }
            default: {
                v_2 __db = (v_2) this.store.db;
                A_2 queryArgs = this.query;
                Cursor cursor = T5.m_2.c0(__db, queryArgs);
                ArrayList<SessionEntity> sessions;
                try {
                    int sessionIdIndex = T5.d_2.X(cursor, "session_id");
                    int startedAtIndex = T5.d_2.X(cursor, "started_at_ms");
                    int endedAtIndex = T5.d_2.X(cursor, "ended_at_ms");
                    int sceneIndex = T5.d_2.X(cursor, "scene");
                    int sourceLangIndex = T5.d_2.X(cursor, "source_lang");
                    int targetLangIndex = T5.d_2.X(cursor, "target_lang");
                    int asrModelIndex = T5.d_2.X(cursor, "asr_model");
                    int mtModelIndex = T5.d_2.X(cursor, "mt_model");
                    int endedReasonIndex = T5.d_2.X(cursor, "ended_reason");
                    int draftEnabledIndex = T5.d_2.X(cursor, "draft_enabled");
                    int maskEnabledIndex = T5.d_2.X(cursor, "mask_enabled");
                    int lineCountIndex = T5.d_2.X(cursor, "line_count");
                    int serverWindowsIndex = T5.d_2.X(cursor, "server_windows");
                    int p50LatIndex = T5.d_2.X(cursor, "server_p50_lat_ms");
                    int p90LatIndex = T5.d_2.X(cursor, "server_p90_lat_ms");
                    int recordingNameIndex = T5.d_2.X(cursor, "recording_name");
                    // Presized from getCount; an empty result gives an empty list, never null.
                    sessions = new ArrayList<>(cursor.getCount());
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
                        // Same mapping as the single-row case; keep the two in step when a column
                        // changes.
                        sessions.add(new SessionEntity(sessionId, startedAtMs, endedAtMs, scene, sourceLang, targetLang, asrModel, mtModel, endedReason, draftEnabled, maskEnabled, lineCount, cursor.getInt(serverWindowsIndex), cursor.getInt(p50LatIndex), cursor.getInt(p90LatIndex), cursor.isNull(recordingNameIndex) ? null : cursor.getString(recordingNameIndex)));
                    }
                } finally {
                    // Only the cursor is closed here; query stays open until finalize() for
                    // classId 1.
                    cursor.close();
                }
                return sessions;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        A_2 queryArgs = this.query;
        // Only classId 1 releases query here; classId 0 already released it in call().
        switch (this.classId) {
            case 1:
                queryArgs.b();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
