/*
 * Checks the term and translation fields, then either saves them or reports why not, always
 * through a Notice passed to onResult. Input is rejected when either field is blank after
 * trimming, or when existing already holds the trimmed term.
 */
package app.glossary2

import androidx.compose.runtime.MutableState

/**
 * 校验输入（空 / 重复）：通过则保存、清空 errorState 并回传「已保存」，不通过就只回传提示。
 */
internal class SaveTermAction(
    private val existing: List<String>,
    private val excludeId: String?,
    private val onResult: (Notice?) -> Unit,
    private val saveTerm: (String?, String, String) -> Unit,
    private val termState: MutableState<String>,
    private val translationState: MutableState<String>,
    private val errorState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        val t = termState.value
        val tr = translationState.value
        val ex = existing
        val t2 = t.trim()
        val err = when {
            t2.isEmpty() || tr.trim().isEmpty() -> "原词与译法都不能空"
            // A match that also equals excludeId after trimming is not a duplicate. For example,
            // with excludeId "cat", saving "cat" passes.
            ex.any { it.trim() == t2 && (excludeId == null || it.trim() != excludeId.trim()) } -> "术语库里已经有这个词了"
            else -> null
        }
        val cb = onResult
        if (err != null) cb(Notice(err, false))
        else {
            val term = termState.value.trim()
            val translation = translationState.value.trim()
            // Values are trimmed again here, so "  cat " is saved as "cat".
            saveTerm(excludeId, term, translation)
            errorState.value = null
            cb(Notice("已保存", true))
        }
    }
}
