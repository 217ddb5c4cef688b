package app.storage;

import D2.C_2;
import D2.v_2;

import I2.j_2;

import java.util.concurrent.Callable;

public final class GlossaryTermUpdate implements Callable {
    public final String term;
    public final String translation;
    public final SessionStore store;

    public GlossaryTermUpdate(SessionStore sessionStore, String term, String translation) {
        this.store = sessionStore;
        this.term = term;
        this.translation = translation;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SessionStore sessionStore = this.store;
        C_2 sharedStatement = (GlossaryAndSessionStatement) sessionStore.termUpdateStatement;
        v_2 __db = (v_2) sessionStore.db;
        j_2 _stmt = sharedStatement.a();
        // term and translation are bound at positions 1 and 2 without null checks.
        _stmt.l(1, this.term);
        _stmt.l(2, this.translation);
        Integer updatedRows;
        try {
            __db.b();
            try {
                updatedRows = _stmt.b();
                __db.l();
            } finally {
                __db.i();
            }
        } finally {
            // Released after the bracket closes, even if execution throws; the value of b() is
            // returned as is.
            sharedStatement.l(_stmt);
        }
        return updatedRows;
    }
}
