/*
 * Saves a finished raw PCM recording as a WAV file (a 44-byte header followed by the PCM bytes)
 * and lists and deletes saved recordings across three stores: the system MediaStore, a user-picked
 * document tree, and the app's private files directory. publish is the entry point. It rejects a
 * missing or empty temp file, then writes to one of the stores. Every successful write deletes the
 * temp file, so a temp file that still exists after a failure means a private-directory fallback
 * is possible. Listing merges MediaStore rows, private files and picked-folder documents when a
 * MediaStore is present, and scans only private files when it is not. All failures come back as
 * LOCAL_UNKNOWN errors in a Result rather than as exceptions.
 */
package app.recording

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import app.auth.DispatchPredicate
import app.error.AppError
import app.error.Err
import app.error.Logger
import app.error.Ok
import app.error.Result
import app.media.ownerSelection
import app.media.ownerSelectionArgs
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 录音文件的落盘 + 列举（把录好的 PCM 包上 WAV 头保存）。
 *
 * - 有媒体库时走 MediaStore（RELATIVE_PATH = Recordings/译匣子 或 Music/译匣子，pending 状态下先写再发布）；
 * - 保存位置选了自选目录时：作为文档写进那个目录；
 * - 媒体库不可用或发布失败时：写到应用私有内部目录（getFilesDir()/recordings/），
 *   用户通过导出分享访问。
 */
class RecordingFiles(
    val context: Context,
    private val mediaStore: AudioMediaStore?,
    val logger: Logger,
    /** 保存位置的选择（[LocationSettings]）；没有时按默认的 Recordings。 */
    private val location: LocationSettings? = null,
    private val clock: () -> Long,
) {
    /**
     * Read once at construction. relativePath uses the location tier only on API 31+, with
     * RECORDINGS as the default when no location is set, and uses the Music fallback below that.
     */
    private val sdkVersion: Int = Build.VERSION.SDK_INT

    /** 选了自选目录时，之后的录音写进的目录树 URI；否则 null。 */
    fun pickedFolder(): String? = location?.savedTreeUri()

    /** 媒体库里之后的录音落到的相对路径：API 31+ 按所选的档（Recordings 或 Music），更早只有 Music。 */
    private fun relativePath(): String =
        if (sdkVersion >= Build.VERSION_CODES.S) DispatchPredicate(3).invoke(location?.currentTier() ?: StorageLocation.RECORDINGS) as String
        else LEGACY_FALLBACK_RELATIVE_PATH

    /** 应用内部录音目录：getFilesDir()/recordings/（内部存储不需要任何权限）。 */
    fun getRecordingsDir(): File = File(context.filesDir, SUBDIR_NAME).also { it.mkdirs() }

    /**
     * 列出所有录音——有媒体库时查 MediaStore（查 [MediaStoreColumns.COLUMNS]，只取本应用发布的条目）；
     * 否则遍历应用私有目录里以「译匣子」开头的文件（媒体库写入失败时回落到这里的录音也一并列出）；
     * 选了自选目录时，那个目录里以「译匣子」开头的文档也一并列出。
     * 失败返回 LOCAL_UNKNOWN 错误。
     */
    fun listRecordings(): Result<List<RecordingEntry>> {
        val store = mediaStore
        return if (store != null) {
            // One exception from the query, the mapping, listPrivateFiles or listPickedFolder
            // turns the whole listing into a single error, so no partial list is returned.
            runCatching {
                // The selection is built from this package's name, so only rows that this app
                // added are returned.
                val rows = store.query(
                    MediaStoreColumns.COLUMNS,
                    ownerSelection(),
                    ownerSelectionArgs(context.packageName),
                )
                // Each row is a map keyed by column name; a missing or mistyped value becomes 0 or
                // "". For example, date_added 1700000000 becomes 1700000000000 ms. The private
                // files and picked-folder documents are appended, so recordings that fell back to
                // the private directory still appear.
                rows.map { row ->
                    // MediaStore 的 DATE_ADDED 单位是秒，这里转成毫秒。
                    RecordingEntry(
                        id = (row["_id"] as? Number)?.toLong() ?: 0,
                        displayName = row["_display_name"] as? String ?: "",
                        dateTaken = ((row["date_added"] as? Number)?.toLong() ?: 0L) * 1000,
                        sizeBytes = (row["_size"] as? Number)?.toLong() ?: 0,
                        contentUri = row["__uri"] as? String ?: "",
                        filePath = "",
                    )
                } + listPrivateFiles() + listPickedFolder()
            }.fold(
                onSuccess = { Ok(it) },
                onFailure = { e ->
                    logger.warn("RecordingFiles", "列举录音失败", e)
                    Err(
                        AppError.createWithCause(
                            "LOCAL_UNKNOWN",
                            "读取录音列表失败：${e.message ?: e.javaClass.kotlin.simpleName}",
                            cause = e,
                        ),
                    )
                },
            )
        } else {
            // Without a store, only the private directory is scanned; the picked folder is not
            // listed in this branch.
            runCatching {
                listPrivateFiles()
            }.fold(
                onSuccess = { Ok(it) },
                onFailure = { e ->
                    Err(
                        AppError.createWithCause(
                            "LOCAL_UNKNOWN",
                            "读取录音目录失败：${e.message}",
                            cause = e,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Entries have an empty contentUri and an absolute filePath. The id is the file name's
     * hashCode widened to Long, so it stays the same across listings while the name is unchanged.
     */
    private fun listPrivateFiles(): List<RecordingEntry> = run {
                // getRecordingsDir creates the directory if needed, so a first listing sees an
                // empty directory rather than a missing one.
                val dir = getRecordingsDir()
                // listFiles returns null when the directory cannot be read, and the elvis turns
                // that into an empty list. Only regular files whose names start with the brand
                // prefix are kept.
                dir.listFiles()
                    ?.filter { it.isFile && it.name.startsWith(BRAND_PREFIX) }
                    ?.map { f ->
                        RecordingEntry(
                            id = f.name.hashCode().toLong(),
                            displayName = f.name,
                            dateTaken = f.lastModified().takeIf { it > 0 } ?: 0,
                            sizeBytes = f.length(),
                            contentUri = "",
                            filePath = f.absolutePath,
                        )
                    } ?: emptyList()
    }

    /** 自选目录里本应用写下的录音（以「译匣子」开头的文档，URI 取自目录树）；没选目录时为空。 */
    private fun listPickedFolder(): List<RecordingEntry> {
        // Returns an empty list before any parsing when no tree was picked.
        val tree = Uri.parse(pickedFolder() ?: return emptyList())
        // Targets the tree's root document, so only direct children are listed and subfolders are
        // not searched.
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
        // The column order fixes the cursor indices used below: 0 id, 1 name, 2 size, 3 last
        // modified (ms).
        val columns = arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED)
        val entries = mutableListOf<RecordingEntry>()
        // A null cursor yields an empty list, and use closes the cursor. Query exceptions
        // propagate to listRecordings and fail the whole listing.
        context.contentResolver.query(children, columns, null, null)?.use { c ->
            while (c.moveToNext()) {
                val documentId = c.getString(0)
                // Rows without a display name are skipped.
                val name = c.getString(1) ?: continue
                if (!name.startsWith(BRAND_PREFIX)) continue
                // The contentUri is rebuilt from the tree and the document ID, so delete
                // recognises it as a tree URI and removes it as a document.
                entries += RecordingEntry(
                    id = documentId.hashCode().toLong(),
                    displayName = name,
                    dateTaken = c.getLong(3),
                    sizeBytes = c.getLong(2),
                    contentUri = DocumentsContract.buildDocumentUriUsingTree(tree, documentId).toString(),
                    filePath = "",
                )
            }
        }
        return entries
    }

    /**
     * Delegates to listRecordings.
     */
    fun list(): Result<List<RecordingEntry>> = listRecordings()

    /** 删除一段录音：自选目录里的按文档删，媒体库条目按 URI 删，私有目录里的按文件删。 */
    fun delete(entry: RecordingEntry): Result<Unit> = runCatching {
        val uri = Uri.parse(entry.uri)
        // The cases are checked in order: an entry without a URI is a plain file; a tree URI is a
        // picked-folder document; anything else goes to the MediaStore.
        when {
            // Succeeds when the file was deleted or was already gone, so deleting twice is not an
            // error. A failed check throws IllegalStateException, which the fold maps to
            // LOCAL_UNKNOWN.
            !entry.hasUri -> check(File(entry.localPath).delete() || !File(entry.localPath).exists()) { "删不掉 ${entry.localPath}" }
            // deleteDocument returning false becomes an error. In the next branch, a null
            // mediaStore fails with its own message, and the MediaStore delete count is ignored.
            DocumentsContract.isTreeUri(uri) -> check(DocumentsContract.deleteDocument(context.contentResolver, uri)) { "删不掉 ${entry.displayName}" }
            else -> checkNotNull(mediaStore) { "媒体库不可用" }.delete(entry.uri, null, null)
        }
    }.fold(
        onSuccess = { Ok(Unit) },
        onFailure = { e -> Err(AppError.createWithCause("LOCAL_UNKNOWN", "删除录音失败：${e.message}", cause = e)) },
    )

    /** 描述录音当前会存到哪里（给用户看的说明文字）。 */
    fun describeStorage(): String =
        if (mediaStore != null) {
            // Shows the picked tree URI's last path segment, or the MediaStore relative path.
            // Without a store the picked folder is not mentioned, because publish ignores it in
            // that case too.
            pickedFolder()?.let { "自选目录：${Uri.parse(it).lastPathSegment}" }
                ?: "系统媒体库：${relativePath()}（手机自带的「录音」应用里可以看到）"
        } else {
            "应用私有目录：${File(context.filesDir, SUBDIR_NAME).absolutePath}" +
                "（本机 Android 版本低于 10，系统「录音」应用看不到；可用历史页的导出/分享把它传出去）"
        }

    /**
     * 把一段录好的 PCM 落盘为 WAV：有媒体库时先发布到系统媒体库，
     * 发布失败且临时文件还在时回落到应用私有目录；没有媒体库时直接写应用私有目录。
     */
    fun publish(file: File, displayName: String): Result<RecordingEntry> {
        // A missing temp file returns an error without writing anything.
        if (!file.isFile) {
            return Err(
                AppError.createWithCause("LOCAL_UNKNOWN", "录音临时文件不见了：${file.name}"),
            )
        }
        val pcmDataBytes = file.length()
        // A zero-length recording deletes the temp file and writes nothing, so no 44-byte
        // header-only WAV is created.
        if (pcmDataBytes <= 0) {
            file.delete()
            return Err(
                AppError.createWithCause("LOCAL_UNKNOWN", "录音为空（没有采到音频），未落盘"),
            )
        }
        // Without a store the picked folder is not consulted.
        if (mediaStore == null) return saveToPrivateDir(file, displayName, pcmDataBytes)
        // Exceptions thrown by either path are caught here and turned into an Err, so the fallback
        // below still runs.
        val bootstrap = runCatching {
            // return@runCatching hands back the tree result, so the MediaStore is skipped whenever
            // a folder is picked, even if the tree write failed.
            pickedFolder()?.let { return@runCatching publishToTree(file, displayName, pcmDataBytes, it) }
            publishToMediaStore(file, displayName, pcmDataBytes)
        }.getOrElse { e ->
            logger.warn("RecordingFiles", "发布到媒体库时抛出异常（已接住，不让它冒泡）", e)
            Err(
                AppError.createWithCause(
                    "LOCAL_UNKNOWN",
                    "录音写入系统媒体库失败：${e.message ?: e.javaClass.kotlin.simpleName}",
                    cause = e,
                ),
            )
        }
        // Every success path has already deleted the temp file.
        if (bootstrap.isOk) return bootstrap
        // 媒体库发布失败：临时文件已不在就直接返回错误，否则回落到应用私有目录。
        if (!file.isFile) return bootstrap
        logger.warn(
            "RecordingFiles",
            "媒体库发布失败（${bootstrap.getError()?.displayMessage() ?: "未知原因"}），回落到应用私有目录",
            null,
        )
        // A temp file that still exists was not consumed by the failed attempt. saveToPrivateDir
        // deletes it only once the WAV is written.
        return saveToPrivateDir(file, displayName, pcmDataBytes)
    }

    /**
     * 把裸 PCM 包上 WAV 头、写进系统媒体库。
     * 依次尝试候选相对路径：先以 pending 状态插入记录，写完数据后再清除 pending。
     *
     * 返回的 [RecordingEntry] 取自刚写入的 URI，让 UI 列表立刻能看到。
     */
    fun publishToMediaStore(
        file: File,
        displayName: String,
        pcmDataBytes: Long,
    ): Result<RecordingEntry> {
        val store = mediaStore ?: return Err(AppError.createWithCause("LOCAL_UNKNOWN", "媒体库不可用"))
        val storeContext = store.context
        // 候选相对路径：先试所选的档，再回落到 Music（去重后依次尝试）。
        val pathCandidates = listOf(
            relativePath(),
            LEGACY_FALLBACK_RELATIVE_PATH,
        ).distinct()
        // Holds the most recent insert exception and becomes the cause of the final error. It
        // stays null if every insert returned null without throwing.
        var lastInsertError: Throwable? = null
        // Example: on API 31+ with the RECORDINGS tier, the tier's path is tried first and then
        // "Music/译匣子". Below API 31, distinct leaves a single candidate.
        for (relativePath in pathCandidates) {
            // An insert exception is recorded and mapped to null, so the loop moves on to the next
            // candidate.
            val uri = runCatching { store.insert(buildContentValues(displayName, relativePath)) }.getOrElse { e ->
                lastInsertError = e
                val messageText = e.message ?: e.javaClass.kotlin.simpleName
                logger.warn("RecordingFiles", "媒体库拒绝目录 ${relativePath}：${messageText}（换下一个候选目录）", null)
                null
            }
            // Reached both after an exception and after insert returned null, so a thrown insert
            // logs two warnings.
            if (uri == null) {
                logger.warn("RecordingFiles", "媒体库 insert 没有给出 uri（${displayName}，目录 ${relativePath}）", null)
                continue
            }
            // Writes the header and then copies the PCM in 64 KiB chunks.
            val writeStep = runCatching {
                checkNotNull(storeContext.contentResolver.openOutputStream(Uri.parse(uri))) { "媒体库没有给出输出流" }.use { out ->
                    out.write(wavHeader(pcmDataBytes))
                    file.inputStream().use { it.copyTo(out, 65536) }
                    out.flush()
                }
            }
            // A write failure returns at once without trying the remaining candidates. The temp
            // file is untouched because it is deleted only after success.
            if (writeStep.isFailure) {
                // 写入失败：删掉刚建的占位记录，不让半拉子文件留在库里。
                runCatching { store.delete(uri, null, null) }
                val e = writeStep.exceptionOrNull()
                logger.warn("RecordingFiles", "写入媒体库失败（已回滚占位记录）", e)
                // The temp file stays, so publish falls back to the private directory.
                return Err(
                    AppError.createWithCause(
                        "LOCAL_UNKNOWN",
                        "录音写入系统媒体库失败：${e?.message ?: e?.javaClass?.kotlin?.simpleName ?: "未知原因"}",
                        cause = e,
                    ),
                )
            }
            // 一切写稳了，把 pending 标记摘掉，让文件真正出现在系统媒体库里。
            // IS_PENDING 清除失败只记日志，不影响已写好的文件，file.delete() 照样执行。
            runCatching {
                // Setting is_pending to 0 undoes the 1 set in buildContentValues.
                storeContext.contentResolver.update(Uri.parse(uri), AudioMediaStore.toContentValues(mapOf("is_pending" to 0)), null, null)
            }.onFailure { e ->
                logger.warn("RecordingFiles", "IS_PENDING 清除失败（文件可能对系统不可见）", e)
            }
            // The result of this delete is ignored.
            file.delete()
            // For example, 320000 PCM bytes gives 320044 bytes in total.
            val totalBytes = pcmDataBytes + WAV_HEADER_BYTES
            logger.info("RecordingFiles", "录音已落盘：${displayName}（${pcmDataBytes} B pcm，目录 ${relativePath}）")
            // The id is the URI's last segment when it is numeric, otherwise 0. dateTaken is the
            // clock's current time, not a value read back from the row.
            return Ok(
                RecordingEntry(
                    id = uri.substringAfterLast('/').toLongOrNull() ?: 0L,
                    displayName = displayName,
                    dateTaken = clock.invoke(),
                    sizeBytes = totalBytes,
                    contentUri = uri,
                    filePath = "",
                ),
            )
        }
        // Reached only when every candidate's insert threw or returned null.
        return Err(
            AppError.createWithCause(
                "LOCAL_UNKNOWN",
                "系统媒体库拒绝了这条录音（候选目录 ${pathCandidates.joinToString("、")} 都被拒绝），未落盘",
                cause = lastInsertError,
            ),
        )
    }

    /** 把裸 PCM 包上 WAV 头，作为文档写进自选目录（建文档同保存位置的写入探测，[WriteProbeSuspend.createDocument]）。 */
    fun publishToTree(file: File, displayName: String, pcmDataBytes: Long, treeUri: String): Result<RecordingEntry> = runCatching {
        val resolver = context.contentResolver
        // A null document from createDocument becomes an error before anything is written.
        val document = checkNotNull(WriteProbeSuspend.createDocument(resolver, treeUri, "audio/wav", displayName)) { "自选目录里建不出文件" }
        checkNotNull(resolver.openOutputStream(document)) { "自选目录里的文件打不开写入流" }.use { out ->
            out.write(wavHeader(pcmDataBytes))
            file.inputStream().use { it.copyTo(out, 65536) }
        }
        // Runs only after the stream is closed. On any earlier exception the temp file remains, so
        // publish falls back to the private directory.
        file.delete()
        logger.info("RecordingFiles", "录音已落盘：${displayName}（${pcmDataBytes} B pcm，自选目录 ${treeUri}）")
        // The id is 0 here, whereas listPickedFolder later derives the id from the document ID's
        // hash.
        RecordingEntry(id = 0L, displayName = displayName, dateTaken = clock.invoke(), sizeBytes = pcmDataBytes + WAV_HEADER_BYTES, contentUri = document.toString(), filePath = "")
    }.fold(
        onSuccess = { Ok(it) },
        onFailure = { e -> Err(AppError.createWithCause("LOCAL_UNKNOWN", "录音写入自选目录失败：${e.message}", cause = e)) },
    )

    /** 应用私有目录（getFilesDir()/recordings/）写出 WAV——媒体库不可用或发布失败时的兜底路径。 */
    fun saveToPrivateDir(
        file: File,
        displayName: String,
        pcmDataBytes: Long,
    ): Result<RecordingEntry> {
        // Named directly by displayName. FileOutputStream truncates an existing file with the same
        // name.
        val wavFile = File(getRecordingsDir(), displayName)
        return runCatching {
            // An 8 KiB buffer wraps the file stream, while the copy reads the temp file in 64 KiB
            // chunks.
            BufferedOutputStream(FileOutputStream(wavFile), 8192).use { out ->
                out.write(wavHeader(pcmDataBytes))
                file.inputStream().use { it.copyTo(out, 65536) }
            }
            // Runs only after use has closed the output, so the temp file survives a failed write.
            file.delete()
            // The entry's size comes from the written file's length, so it includes the 44 header
            // bytes.
            wavFile
        }.fold(
            onSuccess = {
                logger.info("RecordingFiles", "录音已落盘（私有目录回落）：${it.absolutePath}")
                Ok(
                    RecordingEntry(
                        id = it.name.hashCode().toLong(),
                        displayName = it.name,
                        dateTaken = it.lastModified().takeIf { ms -> ms > 0 } ?: clock.invoke(),
                        sizeBytes = it.length(),
                        contentUri = "",
                        filePath = it.absolutePath,
                    ),
                )
            },
            onFailure = { e ->
                logger.warn("RecordingFiles", "录音写入私有目录失败", e)
                Err(
                    AppError.createWithCause(
                        "LOCAL_UNKNOWN",
                        "录音写入失败：${e.message ?: e.javaClass.kotlin.simpleName}（这段录音没有落盘）",
                        cause = e,
                    ),
                )
            },
        )
    }

    /** 插入媒体库用的列值：pending 状态、WAV 类型、相对路径与时间戳（秒）。 */
    fun buildContentValues(displayName: String, relativePath: String): Map<String, Any> {
        // The clock is in ms and the MediaStore expects seconds; for example, 1700000000123
        // becomes 1700000000.
        val nowSeconds = clock.invoke() / 1000
        // is_pending 1 keeps the row hidden until it is cleared after the write. relative_path
        // gets a trailing slash, and title drops a trailing ".wav".
        return mapOf(
            "is_pending" to 1,
            "_display_name" to displayName,
            "mime_type" to "audio/wav",
            "relative_path" to "$relativePath/",
            "date_added" to nowSeconds,
            "date_modified" to nowSeconds,
            "title" to displayName.removeSuffix(".wav"),
            "is_music" to 0,
        )
    }

    companion object {
        /** WAV 头字节数——零 PCM 数据时的文件总长。 */
        const val WAV_HEADER_BYTES = 44
        private const val SUBDIR_NAME = "recordings"
        /**
         * Filters every listing and forms the legacy path, so changing it changes which existing
         * files are listed.
         */
        private const val BRAND_PREFIX = "译匣子"

        /** API 31 以下使用的相对路径，也是 Recordings 被拒绝时的回落路径。 */
        private const val LEGACY_FALLBACK_RELATIVE_PATH = "Music/$BRAND_PREFIX"
    }
}
