package app.storage;

import D2.A_2;
import D2.v_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * classId 0 and 1 return every matching row as a list; any other value returns the first row or
 * null. Where query is released differs by classId.
 */
public final class GlossaryQuery implements Callable {
    public final A_2 query;
    public final int classId;
    public final GlossaryStore store;

    public GlossaryQuery(GlossaryStore glossaryStore, A_2 queryArgs, int classId) {
        this.classId = classId;
        this.store = glossaryStore;
        this.query = queryArgs;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.classId) {
            case 0: {
                // Unlike the other cases, query is not released here; finalize() does that for
                // classId 0.
                Cursor cursor = T5.m_2.c0((v_2) this.store.db, this.query);
                ArrayList<RecordingTierStore> terms;
                try {
                    // Column indexes are looked up once by name, before reading any row.
                    int idIndex = T5.d_2.X(cursor, "id");
                    int termIndex = T5.d_2.X(cursor, "term");
                    int translationIndex = T5.d_2.X(cursor, "translation");
                    int confirmedIndex = T5.d_2.X(cursor, "confirmed");
                    int createdAtIndex = T5.d_2.X(cursor, "created_at_ms");
                    int sourceIndex = T5.d_2.X(cursor, "source");
                    // Sized from getCount; no rows gives an empty list, never null.
                    terms = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String term = cursor.getString(termIndex);
                        String translation = cursor.getString(translationIndex);
                        // confirmed is stored as an integer; any nonzero value reads as true.
                        boolean confirmed = cursor.getInt(confirmedIndex) != 0;
                        long createdAtMs = cursor.getLong(createdAtIndex);
                        String source = cursor.getString(sourceIndex);
                        terms.add(new RecordingTierStore(id, term, translation, confirmed, createdAtMs, source));
                    }
                } finally {
                    cursor.close();
                }
                return terms;
            }
            case 1: {
                v_2 databaseHandle = (v_2) this.store.db;
                A_2 queryArgs = this.query;
                Cursor cursor = T5.m_2.c0(databaseHandle, queryArgs);
                ArrayList<RecordingTierStore> terms;
                try {
                    int idIndex = T5.d_2.X(cursor, "id");
                    int termIndex = T5.d_2.X(cursor, "term");
                    int translationIndex = T5.d_2.X(cursor, "translation");
                    int confirmedIndex = T5.d_2.X(cursor, "confirmed");
                    int createdAtIndex = T5.d_2.X(cursor, "created_at_ms");
                    int sourceIndex = T5.d_2.X(cursor, "source");
                    terms = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String term = cursor.getString(termIndex);
                        String translation = cursor.getString(translationIndex);
                        boolean confirmed = cursor.getInt(confirmedIndex) != 0;
                        long createdAtMs = cursor.getLong(createdAtIndex);
                        String source = cursor.getString(sourceIndex);
                        terms.add(new RecordingTierStore(id, term, translation, confirmed, createdAtMs, source));
                    }
                } finally {
                    cursor.close();
                    // Here query is released in the same finally as the cursor, even when reading
                    // throws.
                    queryArgs.b();
                }
                return terms;
            }
            default: {
                v_2 databaseHandle = (v_2) this.store.db;
                A_2 queryArgs = this.query;
                Cursor cursor = T5.m_2.c0(databaseHandle, queryArgs);
                RecordingTierStore result;
                try {
                    int idIndex = T5.d_2.X(cursor, "id");
                    int termIndex = T5.d_2.X(cursor, "term");
                    int translationIndex = T5.d_2.X(cursor, "translation");
                    int confirmedIndex = T5.d_2.X(cursor, "confirmed");
                    int createdAtIndex = T5.d_2.X(cursor, "created_at_ms");
                    int sourceIndex = T5.d_2.X(cursor, "source");
                    // Only the first row is read; extra rows are ignored and no row yields null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String term = cursor.getString(termIndex);
                        String translation = cursor.getString(translationIndex);
                        boolean confirmed = cursor.getInt(confirmedIndex) != 0;
                        long createdAtMs = cursor.getLong(createdAtIndex);
                        String source = cursor.getString(sourceIndex);
                        result = new RecordingTierStore(id, term, translation, confirmed, createdAtMs, source);
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                    queryArgs.b();
                }
                return result;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        A_2 queryArgs = this.query;
        // Only classId 0 releases query here, since the other cases release it at the end of
        // call().
        switch (this.classId) {
            case 0:
                queryArgs.b();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
