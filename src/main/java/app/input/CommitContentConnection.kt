/*
 * Wraps an InputConnection so that committed rich content has its URI read permission requested
 * before it is forwarded to the wrapped target. If the request throws, the caller's original
 * arguments are forwarded unchanged.
 */
package app.input

import android.content.ClipData
import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo
import androidx.core.view.inputmethod.InputContentInfoCompat

/**
 * 包装输入连接：commitContent 带读权限标志时先申请 URI 读权限，申请失败则直接交给被包装的连接处理。
 */
class CommitContentConnection(
    target: InputConnection,
    val holder: InputConnection,
) : InputConnectionWrapper(target, false) {

    override fun commitContent(
        inputContentInfo: InputContentInfo,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val info = if (inputContentInfo == null) null else InputContentInfoCompat.wrap(inputContentInfo)
        var grantedOpts = opts
        // Permission is requested only when the caller sets
        // INPUT_CONTENT_GRANT_READ_URI_PERMISSION. Without that flag, the options pass through
        // untouched.
        if ((flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info!!.requestPermission()
            } catch (e: Exception) {
                e.toString()
                return super.commitContent(inputContentInfo, flags, opts)
            }
            val inner = info!!.unwrap() as InputContentInfo
            // The bundle is copied rather than edited in place, so the caller's opts stay
            // unchanged. A null opts gets a new empty bundle, and the unwrapped content info is
            // stored in it under a fixed key.
            grantedOpts = if (opts == null) Bundle() else Bundle(opts)
            grantedOpts.putParcelable("EXTRA_INPUT_CONTENT_INFO", inner)
        }
        val r = info!!
        ClipData(
            (r.unwrap() as InputContentInfo).description,
            ClipData.Item((r.unwrap() as InputContentInfo).contentUri),
        )
        val ci = r.unwrap() as InputContentInfo
        ci.description
        ci.linkUri
        val extras = grantedOpts ?: Bundle.EMPTY
        // grantedOpts still equals opts when the read flag was not set.
        return super.commitContent(inputContentInfo, flags, grantedOpts)
    }
}
