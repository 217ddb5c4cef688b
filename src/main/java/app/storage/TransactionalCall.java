package app.storage;

import D2.C_2;
import D2.v_2;

import I2.j_2;

import java.util.concurrent.Callable;

/**
 * classId picks both the owner's store type and the action; owner and arg are cast unchecked, so a
 * mismatch fails with ClassCastException.
 */
public final class TransactionalCall implements Callable {
    public final int classId;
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
        // Even cases insert an entity and return its id; odd cases and the default run a
        // one-argument statement.
        switch (classId) {
            case 0: {
                GlossaryStore glossaryStore = (GlossaryStore) owner;
                v_2 databaseHandle = (v_2) glossaryStore.db;
                // i() runs in finally, so the bracket opened by b() is closed even if the insert
                // throws; l() is reached only when the insert succeeds.
                databaseHandle.b();
                Long insertedId;
                try {
                    insertedId = ((InsertAdapter) glossaryStore.insertAdapter).insertAndReturnId((RecordingTierStore) arg);
                    databaseHandle.l();
                } finally {
                    databaseHandle.i();
                }
                return insertedId;
            }
            case 1: {
                GlossaryStore glossaryStore = (GlossaryStore) owner;
                C_2 sharedStatement = (GlossaryAndSessionStatement) glossaryStore.glossaryStatement;
                v_2 __db = (v_2) glossaryStore.db;
                // The statement is borrowed from the shared holder and must go back through l(),
                // hence the outer finally around the whole bracket.
                j_2 _stmt = sharedStatement.a();
                // Only position 1 is bound, from arg cast to String.
                _stmt.l(1, (String) arg);
                try {
                    __db.b();
                    try {
                        _stmt.b();
                        __db.l();
                    } finally {
                        __db.i();
                    }
                } finally {
                    sharedStatement.l(_stmt);
                }
                // The value of b() is discarded; the same fixed value is returned whether or not
                // any row matched.
                return P3.C_2.a;
            }
            case 2: {
                SessionStore sessionStore = (SessionStore) owner;
                v_2 databaseHandle = (v_2) sessionStore.db;
                databaseHandle.b();
                Long insertedId;
                try {
                    insertedId = ((InsertAdapter) sessionStore.insertAdapter).insertAndReturnId((SessionEntity) arg);
                    databaseHandle.l();
                } finally {
                    databaseHandle.i();
                }
                return insertedId;
            }
            case 3: {
                SessionStore sessionStore = (SessionStore) owner;
                C_2 sharedStatement = (GlossaryAndSessionStatement) sessionStore.renameStatement;
                v_2 __db = (v_2) sessionStore.db;
                j_2 _stmt = sharedStatement.a();
                _stmt.l(1, (String) arg);
                try {
                    __db.b();
                    try {
                        _stmt.b();
                        __db.l();
                    } finally {
                        __db.i();
                    }
                } finally {
                    sharedStatement.l(_stmt);
                }
                return P3.C_2.a;
            }
            case 4: {
                DraftStore draftStore = (DraftStore) owner;
                v_2 databaseHandle = (v_2) draftStore.db;
                databaseHandle.b();
                Long insertedId;
                try {
                    insertedId = ((InsertAdapter) draftStore.insertAdapter).insertAndReturnId((SubtitleLineEntity) arg);
                    databaseHandle.l();
                } finally {
                    databaseHandle.i();
                }
                return insertedId;
            }
            // Any classId of 5 or more is treated as a DraftStore statement call.
            default: {
                DraftStore draftStore = (DraftStore) owner;
                C_2 sharedStatement = (GlossaryAndSessionStatement) draftStore.draftStatement;
                v_2 __db = (v_2) draftStore.db;
                j_2 _stmt = sharedStatement.a();
                _stmt.l(1, (String) arg);
                try {
                    __db.b();
                    try {
                        _stmt.b();
                        __db.l();
                    } finally {
                        __db.i();
                    }
                } finally {
                    sharedStatement.l(_stmt);
                }
                return P3.C_2.a;
            }
        }
    }
}
