/*
 * Saves one unfinished feedback draft in SharedPreferences and reads it back.
 */
package app.feedback

import android.content.SharedPreferences

/** 没写完的反馈：类型 key 与正文（截图不存）。 */
data class FeedbackDraft(val key: String, val body: String)

class DraftStore(private val prefs: SharedPreferences) {
    fun save(draft: FeedbackDraft) {
        prefs.edit().putString("category", draft.key).putString("body", draft.body).apply()
    }

    fun delete() {
        // clear() removes every key in these prefs, not just the draft's two keys.
        prefs.edit().clear().apply()
    }

    fun restore(): FeedbackDraft? {
        // A draft exists only if a body was saved; a missing category comes back as an empty key.
        val body = prefs.getString("body", null) ?: return null
        return FeedbackDraft(prefs.getString("category", null).orEmpty(), body)
    }
}
