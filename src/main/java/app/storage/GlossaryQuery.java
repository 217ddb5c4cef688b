/*
 * Reads glossary_terms rows through Room and maps them to GlossaryEntity objects, either as a list
 * or as a single row. The store's database and a prepared RoomSQLiteQuery are held until call
 * runs. classId picks the mapping and also decides when the query is released. For classId 0, call
 * leaves the query bound so repeated calls reuse it, and finalize releases it. The other ids
 * release it at the end of each call.
 */
package app.storage;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GlossaryQuery implements Callable {
    public final RoomSQLiteQuery query;
    /**
     * 0 maps every row into a list without releasing the query, 1 does the same and then releases
     * it, and any other value maps only the first row or returns null.
     */
    public final int classId;
    public final GlossaryStore store;

    public GlossaryQuery(GlossaryStore glossaryStore, RoomSQLiteQuery queryArgs, int classId) {
        this.classId = classId;
        this.store = glossaryStore;
        this.query = queryArgs;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.classId) {
            case 0: {
                Cursor cursor = DBUtil.query((RoomDatabase) this.store.db, this.query, false, null);
                ArrayList<GlossaryEntity> terms;
                try {
                    // Columns are looked up by name, so the query must select id, term,
                    // translation, confirmed, created_at_ms and source. A missing column makes
                    // getColumnIndexOrThrow throw, and the finally block still closes the cursor.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
                    int translationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
                    int confirmedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confirmed");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at_ms");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    // Sized from the row count so the list does not grow while filling; an empty
                    // result gives an empty list, not null.
                    terms = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String term = cursor.getString(termIndex);
                        String translation = cursor.getString(translationIndex);
                        // SQLite has no boolean type, so confirmed is stored as an integer and any
                        // non-zero value reads as true; for example, 1 and 2 both give true.
                        boolean confirmed = cursor.getInt(confirmedIndex) != 0;
                        long createdAtMs = cursor.getLong(createdAtIndex);
                        String source = cursor.getString(sourceIndex);
                        terms.add(new GlossaryEntity(id, term, translation, confirmed, createdAtMs, source));
                    }
                } finally {
                    // Only the cursor is closed here; the query stays bound for the next call and
                    // is released in finalize.
                    cursor.close();
                }
                return terms;
            }
            case 1: {
                RoomDatabase databaseHandle = (RoomDatabase) this.store.db;
                RoomSQLiteQuery queryArgs = this.query;
                Cursor cursor = DBUtil.query(databaseHandle, queryArgs, false, null);
                ArrayList<GlossaryEntity> terms;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
                    int translationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
                    int confirmedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confirmed");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at_ms");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    terms = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String term = cursor.getString(termIndex);
                        String translation = cursor.getString(translationIndex);
                        boolean confirmed = cursor.getInt(confirmedIndex) != 0;
                        long createdAtMs = cursor.getLong(createdAtIndex);
                        String source = cursor.getString(sourceIndex);
                        terms.add(new GlossaryEntity(id, term, translation, confirmed, createdAtMs, source));
                    }
                } finally {
                    cursor.close();
                    // Releasing after closing the cursor returns the query to Room's shared pool,
                    // so this object's query must not be run again after call.
                    queryArgs.release();
                }
                return terms;
            }
            default: {
                RoomDatabase databaseHandle = (RoomDatabase) this.store.db;
                RoomSQLiteQuery queryArgs = this.query;
                Cursor cursor = DBUtil.query(databaseHandle, queryArgs, false, null);
                GlossaryEntity result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int termIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term");
                    int translationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
                    int confirmedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confirmed");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at_ms");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    // Only the first row is read; any extra rows are ignored, and an empty result
                    // returns null instead of throwing.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String term = cursor.getString(termIndex);
                        String translation = cursor.getString(translationIndex);
                        boolean confirmed = cursor.getInt(confirmedIndex) != 0;
                        long createdAtMs = cursor.getLong(createdAtIndex);
                        String source = cursor.getString(sourceIndex);
                        result = new GlossaryEntity(id, term, translation, confirmed, createdAtMs, source);
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                    queryArgs.release();
                }
                return result;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        RoomSQLiteQuery queryArgs = this.query;
        // Release is tied to classId 0 because only that case keeps the query after call returns.
        // The other ids have already released it, so they only fall through to Object's finalize.
        switch (this.classId) {
            case 0:
                queryArgs.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
