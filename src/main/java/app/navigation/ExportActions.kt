/*
 * Packs several parameterless click handlers into one class. Each constructor fixes kind and fills
 * three untyped slots, and invoke casts those slots to the types its kind expects, so a mismatched
 * argument fails with ClassCastException only at click time. Kinds 0 and 1 export the last result,
 * either as a create-document request or as a share chooser whose outcome is reported into a
 * message state. Kind 8 picks a storage location, and the remaining kinds write Compose states and
 * forward values to callbacks or a coroutine.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import app.history.HistoryMessage
import app.options.SelectableOption
import app.recording.StorageKind
import app.ui.scrollListJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 一组无参点击回调，按 [kind] 分派；[opener]、[gravity]、[scale] 的含义随 [kind] 而变。
 */
class ExportActions : () -> Unit {
    /**
     * Selects the invoke branch. 1 and 8 are fixed by their constructors, and other values come
     * from callers; any value outside 0–7 takes the storage branch.
     */
    val kind: Int
    val opener: Any?
    val gravity: Any?
    val scale: Any?

    constructor(
        opener: AppContainer,
        gravity: MutableState<LastExport?>,
        scale: MutableState<HistoryMessage?>,
    ) {
        kind = 1
        this.opener = opener
        this.gravity = gravity
        this.scale = scale
    }

    /**
     * Suits kinds whose branch reads both gravity and opener as states, such as 5 and 6.
     */
    constructor(scale: Any?, gravity: MutableState<*>, opener: MutableState<*>, kind: Int) {
        this.kind = kind
        this.scale = scale
        this.gravity = gravity
        this.opener = opener
    }

    constructor(scale: Any?, opener: Any?, gravity: Any?, kind: Int) {
        this.kind = kind
        this.scale = scale
        this.opener = opener
        this.gravity = gravity
    }

    constructor(
        opener: StorageKind,
        scale: ActivityResultLauncher<Uri?>,
        gravity: (StorageKind) -> Unit,
    ) {
        // Kind 8 always takes the else branch: opener holds the storage kind, scale the tree
        // picker launcher and gravity the direct callback.
        kind = 8
        this.opener = opener
        this.scale = scale
        this.gravity = gravity
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // Does nothing while no export has been recorded.
                val export = (gravity as MutableState<LastExport?>).value ?: return
                val fileName = export.fileName
                val format = export.format
                val markdown = format
                    .equals("md", ignoreCase = true) || format.equals("markdown", ignoreCase = true)
                // isMarkdown equals markdown: format "MD" or "Markdown" yields text/markdown, and
                // anything else such as "txt" yields text/plain.
                val isMarkdown = (if (markdown) "md" else "txt").equals("md")

                // The chosen location comes back through the launcher in scale, which must accept
                // an Intent; EXTRA_TITLE offers fileName as the default name.
                val createIntent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = if (isMarkdown) "text/markdown" else "text/plain"
                    putExtra(Intent.EXTRA_TITLE, fileName)
                }
                (scale as ActivityResultLauncher<Intent>).launch(createIntent)
            }
            1 -> {
                // Shares the exported file in two guarded stages, building the chooser and then
                // starting it; a failure in either stage becomes an error message instead of an
                // exception.
                val export = (gravity as MutableState<LastExport?>).value ?: return
                val owner = opener as AppContainer
                val deps = owner.deps
                val file = export.file
                val format = export.format

                // uriForFile runs inside runCatching, so a file it cannot map ends up in the
                // failure branch below rather than crashing the click.
                val built = runCatching {
                    val uri = deps.uriForFile(file)
                    val markdown = format
                        .equals("md", ignoreCase = true) || format.equals("markdown", ignoreCase = true)
                    val isMarkdown = (if (markdown) "md" else "txt").equals("md")
                    Intent(Intent.ACTION_SEND).apply {
                        type = if (isMarkdown) "text/markdown" else "text/plain"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        putExtra(Intent.EXTRA_TITLE, file.name)
                        putExtra(Intent.EXTRA_SUBJECT, file.name)
                        // Lets the receiving app read the content URI without access of its own.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }.let { Intent.createChooser(it, "传到其它应用") }
                }

                // Failures are logged and wrapped as LOCAL_UNKNOWN, with the exception message, or
                // the class simple name if there is none, appended to the text.
                val shared: Result<Intent> = built.fold(
                    onSuccess = { Ok(it) },
                    onFailure = { error ->
                        deps.logger.error(
                            "Export",
                            "分享 Intent 组装失败",
                            error
                        )
                        val reason = error.message ?: error::class.simpleName
                        Err(
                            AppError.createWithCause(
                                "LOCAL_UNKNOWN",
                                "无法准备分享：$reason",
                                cause = error,
                            ),
                        )
                    },
                )

                val intent = shared.getValue()
                val message = scale as MutableState<HistoryMessage?>
                if (intent == null) {
                    val text = shared.getError()?.displayMessage() ?: "无法准备分享"
                    message.value = HistoryMessage(text, false)
                } else {
                    val launchDeps = owner.deps
                    // FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an activity
                    // is started from a non-Activity context.
                    val started = runCatching {
                        launchDeps.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // A missing receiver gets its own fixed text, and other failures show their
                    // reason; both cases are logged with that same text.
                    val opened: Result<Unit> = started.fold(
                        onSuccess = { Ok(Unit) },
                        onFailure = { error ->
                            val text = if (error is ActivityNotFoundException) "本机没有能接收这个文件的应用" else {
                                val reason = error.message ?: error::class.simpleName
                                "打开失败：$reason"
                            }
                            launchDeps.logger.error("Export", text, error)
                            Err(
                                AppError.createWithCause(
                                    "LOCAL_UNKNOWN",
                                    text,
                                    cause = error,
                                ),
                            )
                        },
                    )

                    // The HistoryMessage flag is true only after a successful start, whose text
                    // names the exported file.
                    message.value = if (opened.isOk()) {
                        HistoryMessage(
                            "已交给系统分享面板：${export.fileName}",
                            true,
                        )
                    } else {
                        HistoryMessage(opened.getError()?.displayMessage() ?: "打开失败", false)
                    }
                }
            }
            // Kind 2 clears the flag first, then hands the string in opener to the callback.
            2 -> {
                (gravity as MutableState<Boolean>).value = false
                (scale as (String) -> Unit)(opener as String)
            }
            // Kind 3 scrolls asynchronously: the job is launched in the scope and invoke returns
            // at once.
            3 -> {
                val listState = opener as LazyListState
                val items = gravity as List<*>
                (scale as CoroutineScope).launch { scrollListJob(listState, items) }
            }
            4 -> {
                (gravity as MutableState<Any?>).value = scale
                (opener as (Any?) -> Unit)(null)
            }
            // Kind 5 turns a null into an empty string and stores the text before raising the
            // flag, so the text is in place when the flag turns true.
            5 -> {
                val text = scale as String?
                (gravity as MutableState<String>).value = text ?: ""
                (opener as MutableState<Boolean>).value = true
            }
            // Kind 6 reads the current text, passes it on, then lowers the flag.
            6 -> {
                val text = (gravity as MutableState<String>).value
                (scale as (String) -> Unit)(text)
                (opener as MutableState<Boolean>).value = false
            }
            // Kind 7 records the option id in state and forwards the same id.
            7 -> {
                val option = scale as SelectableOption
                (gravity as MutableState<String>).value = option.id
                (opener as (String) -> Unit)(option.id)
            }
            else -> {
                // Reached by kind 8 and any unlisted kind. The tree picker is launched with no
                // initial URI.
                val storage = opener as StorageKind
                // 选择目录树时交给系统目录选择器，其余存储方式直接回调
                if (storage == StorageKind.SAF_TREE) {
                    (scale as ActivityResultLauncher<Uri?>).launch(null)
                } else {
                    (gravity as (StorageKind) -> Unit)(storage)
                }
            }
        }
    }
}
