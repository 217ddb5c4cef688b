package app.storage;

import D2.C_2;
import D2.v_2;

import I2.j_2;

import java.util.concurrent.Callable;

/**
 * Binds ten positions in order onto the session store's upsertStatement and returns the value of
 * b().
 */
public final class SessionUpsert implements Callable {
    public final String id;
    public final String model;
    public final Long tEndMs;
    public final String translation;
    public final String endedReason;
    public final int windows;
    public final int wins;
    public final int with;
    public final int without;
    public final String recording;
    public final SessionStore store;

    public SessionUpsert(SessionStore sessionStore, Long tEndMs, String model, String translation, String endedReason, int windows, int wins, int with, int without, String id, String recording) {
        this.store = sessionStore;
        this.tEndMs = tEndMs;
        this.model = model;
        this.translation = translation;
        this.endedReason = endedReason;
        this.windows = windows;
        this.wins = wins;
        this.with = with;
        this.without = without;
        this.id = id;
        this.recording = recording;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SessionStore sessionStore = this.store;
        C_2 sharedStatement = (GlossaryAndSessionStatement) sessionStore.upsertStatement;
        v_2 __db = (v_2) sessionStore.db;
        j_2 _stmt = sharedStatement.a();
        // Nullable values are bound as SQL NULL through v() rather than skipped, so every
        // placeholder gets a value.
        if (this.tEndMs == null) {
            _stmt.v(1);
        } else {
            _stmt.B(this.tEndMs, 1);
        }
        if (this.model == null) {
            _stmt.v(2);
        } else {
            _stmt.l(2, this.model);
        }
        if (this.translation == null) {
            _stmt.v(3);
        } else {
            _stmt.l(3, this.translation);
        }
        if (this.endedReason == null) {
            _stmt.v(4);
        } else {
            _stmt.l(4, this.endedReason);
        }
        // The four int counters widen to long for B(); none of them can be null.
        _stmt.B(this.windows, 5);
        _stmt.B(this.wins, 6);
        _stmt.B(this.with, 7);
        _stmt.B(this.without, 8);
        // Position 9 may be bound as NULL; position 10 gets no null check and is always bound as a
        // string.
        if (this.id == null) {
            _stmt.v(9);
        } else {
            _stmt.l(9, this.id);
        }
        _stmt.l(10, this.recording);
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
            // The statement goes back to its holder even if the bracket throws; updatedRows is
            // only returned when b() completed.
            sharedStatement.l(_stmt);
        }
        return updatedRows;
    }
}
