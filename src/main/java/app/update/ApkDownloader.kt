/*
 * Downloads on the IO dispatcher, copying the response in 64 KiB chunks into the .part file and
 * renaming it onto dest only after the body ends.
 */
package app.update

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Streams a GET into [dest] through a `.part` file, reporting the bytes written so far. Size and
 * sha256 are checked later, before install; cancelling the caller cancels the call.
 */
class ApkDownloader(private val client: OkHttpClient) {
    suspend fun download(
        url: String,
        dest: File,
        expectedSha256: String? = null,
        expectedSize: Long = 0L,
        progress: (Long) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        dest.parentFile?.mkdirs()
        val part = File(dest.path + ".part")
        val call = client.newCall(Request.Builder().url(url).build())
        // This ties the OkHttp call to the coroutine's job, so cancelling aborts a blocked execute
        // or read; the finally block disposes the handler.
        val cancel = coroutineContext[Job]?.invokeOnCompletion { call.cancel() }
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw UpdateIoException("下载失败（HTTP ${response.code}）")
                val body = response.body ?: throw UpdateIoException("下载失败：没有内容")
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var total = 0L
                        while (true) {
                            // This is checked between chunks, so cancellation also ends the loop.
                            ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            total += read
                            // This reports a running total, for example 65536 and then 131072
                            // after two full reads.
                            progress(total)
                        }
                    }
                }
            }
            // renameTo reports failure by returning false, so the failure becomes an exception
            // here; after any failure the partial data stays in the .part file.
            if (!part.renameTo(dest)) throw UpdateIoException("安装包保存失败")
            dest
        } finally {
            cancel?.dispose()
        }
    }
}
