/*
 * Runs one write against a Room store inside a transaction, with classId selecting the store type,
 * the argument type and the operation. Ids 0, 2 and 4 insert a glossary, session or subtitle-line
 * entity through the store's insert adapter and return the new row id. Ids 1, 3 and every other
 * value delete by a string key through the store's shared statement and return Unit. owner and arg
 * are cast in each case, so a mismatched pair fails with ClassCastException when call runs.
 */
package app.storage;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionalCall implements Callable {
    /**
     * 0 is a glossary insert, 1 a glossary delete, 2 a session insert, 3 a session delete and 4 a
     * subtitle-line insert; any other value deletes through the draft store's lines statement.
     */
    public final int classId;
    /**
     * An entity for the insert cases and a String key for the delete cases.
     */
    public final Object arg;
    public final Object owner;

    public TransactionalCall(Object owner, int classId, Object arg) {
        this.classId = classId;
        this.owner = owner;
        this.arg = arg;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int classId = this.classId;
        Object arg = this.arg;
        Object owner = this.owner;
        switch (classId) {
            case 0: {
                GlossaryStore glossaryStore = (GlossaryStore) owner;
                RoomDatabase databaseHandle = (RoomDatabase) glossaryStore.db;
                // The transaction is opened before the insert and ended in finally, so a failing
                // insert rolls back because setTransactionSuccessful is never reached.
                databaseHandle.beginTransaction();
                Long insertedId;
                try {
                    insertedId = ((InsertAdapter) glossaryStore.insertAdapter).insertAndReturnId((GlossaryEntity) arg);
                    databaseHandle.setTransactionSuccessful();
                } finally {
                    databaseHandle.endTransaction();
                }
                return insertedId;
            }
            case 1: {
                GlossaryStore glossaryStore = (GlossaryStore) owner;
                SharedSQLiteStatement sharedStatement = glossaryStore.deleteStatement;
                RoomDatabase __db = (RoomDatabase) glossaryStore.db;
                SupportSQLiteStatement _stmt = sharedStatement.acquire();
                // The key is bound before the transaction begins, and the statement is released in
                // the outer finally even if beginTransaction or execution throws.
                _stmt.bindString(1, (String) arg);
                try {
                    __db.beginTransaction();
                    try {
                        // The affected-row count is discarded, so deleting a missing key looks the
                        // same to callers as deleting an existing one.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    sharedStatement.release(_stmt);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SessionStore sessionStore = (SessionStore) owner;
                RoomDatabase databaseHandle = (RoomDatabase) sessionStore.db;
                databaseHandle.beginTransaction();
                Long insertedId;
                try {
                    insertedId = ((InsertAdapter) sessionStore.insertAdapter).insertAndReturnId((SessionEntity) arg);
                    databaseHandle.setTransactionSuccessful();
                } finally {
                    databaseHandle.endTransaction();
                }
                return insertedId;
            }
            case 3: {
                SessionStore sessionStore = (SessionStore) owner;
                SharedSQLiteStatement sharedStatement = (GlossaryAndSessionStatement) sessionStore.deleteStatement;
                RoomDatabase __db = (RoomDatabase) sessionStore.db;
                SupportSQLiteStatement _stmt = sharedStatement.acquire();
                _stmt.bindString(1, (String) arg);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    sharedStatement.release(_stmt);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                DraftStore draftStore = (DraftStore) owner;
                RoomDatabase databaseHandle = (RoomDatabase) draftStore.db;
                databaseHandle.beginTransaction();
                Long insertedId;
                try {
                    // Same transaction shape as cases 0 and 2, here with a SubtitleLineEntity.
                    insertedId = ((InsertAdapter) draftStore.insertAdapter).insertAndReturnId((SubtitleLineEntity) arg);
                    databaseHandle.setTransactionSuccessful();
                } finally {
                    databaseHandle.endTransaction();
                }
                return insertedId;
            }
            default: {
                DraftStore draftStore = (DraftStore) owner;
                SharedSQLiteStatement sharedStatement = draftStore.deleteLinesStatement;
                RoomDatabase __db = (RoomDatabase) draftStore.db;
                SupportSQLiteStatement _stmt = sharedStatement.acquire();
                // Same bind, transaction and release order as the other delete cases; only the
                // store and its statement differ.
                _stmt.bindString(1, (String) arg);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    sharedStatement.release(_stmt);
                }
                // Unit.INSTANCE serves as the no-value result for callers that expect a Kotlin
                // Unit.
                return Unit.INSTANCE;
            }
        }
    }
}
