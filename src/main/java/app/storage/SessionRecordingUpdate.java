package app.storage;

import D2.C_2;
import D2.v_2;

import I2.j_2;

import java.util.concurrent.Callable;

/**
 * Runs the glossary store's recordingStatement with four binds and returns the value of b() from
 * it.
 */
public final class SessionRecordingUpdate implements Callable {
    public final boolean done;
    public final String id;
    public final String reason;
    public final String recording;
    public final GlossaryStore store;

    public SessionRecordingUpdate(GlossaryStore glossaryStore, String id, boolean done, String reason, String recording) {
        this.store = glossaryStore;
        this.id = id;
        this.done = done;
        this.reason = reason;
        this.recording = recording;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        GlossaryStore glossaryStore = this.store;
        C_2 sharedStatement = (GlossaryAndSessionStatement) glossaryStore.recordingStatement;
        v_2 __db = (v_2) glossaryStore.db;
        j_2 _stmt = sharedStatement.a();
        _stmt.l(1, this.id);
        // The flag is bound at position 2 as the integer 1 or 0.
        _stmt.B(this.done ? 1L : 0L, 2);
        _stmt.l(3, this.reason);
        _stmt.l(4, this.recording);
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
            // Released after the bracket closes, even if b() or the bracket itself throws.
            sharedStatement.l(_stmt);
        }
        return updatedRows;
    }
}
