/*
 * Supplies the SQL text for Room's shared, reusable compiled statements, one fixed statement per
 * classId, covering glossary terms, sessions and subtitle lines. Callers acquire the statement,
 * bind its ? placeholders by position in the order they appear in the chosen text, execute it and
 * then release it.
 */
package app.storage;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class GlossaryAndSessionStatement extends SharedSQLiteStatement {
    /**
     * Set once at construction and read by createQuery; 0 to 5 each pick a specific statement, and
     * any other value falls through to the subtitle-line delete.
     */
    public final int classId;

    public GlossaryAndSessionStatement(RoomDatabase database, int classId) {
        super(database);
        this.classId = classId;
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        switch (this.classId) {
            case 0:
                return "\n        UPDATE glossary_terms SET\n            translation = ?,\n            confirmed = ?,\n            source = ?\n        WHERE term = ?\n        ";
            case 1:
                return "DELETE FROM glossary_terms WHERE term = ?";
            case 2:
                // Position 9 goes through COALESCE, so binding null there keeps the stored
                // recording_name while every other listed column is overwritten.
                return "\n        UPDATE sessions SET\n            ended_at_ms = ?,\n            asr_model = ?,\n            mt_model = ?,\n            ended_reason = ?,\n            line_count = ?,\n            server_windows = ?,\n            server_p50_lat_ms = ?,\n            server_p90_lat_ms = ?,\n            recording_name = COALESCE(?, recording_name)\n        WHERE session_id = ?\n        ";
            case 3:
                return "UPDATE sessions SET recording_name = ? WHERE session_id = ?";
            case 4:
                return "DELETE FROM sessions WHERE session_id = ?";
            case 5:
                return "\n        UPDATE subtitle_lines SET\n            seq = ?,\n            text = ?,\n            source_text = ?,\n            t_audio_ms = ?,\n            first_visible_lat_ms = ?,\n            replaced_draft = ?,\n            revised_times = ?\n        WHERE session_id = ? AND window_id = ?\n        ";
            default:
                return "DELETE FROM subtitle_lines WHERE session_id = ?";
        }
    }
}
