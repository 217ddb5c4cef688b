/*
 * Defines one class that plays three roles over a single untyped source: a source factory, an
 * OkHttp callback that resumes a coroutine with a Reply, and a key-event mapper with modifier
 * combinations. Each method casts source to the type its role needs, so the constructor chosen
 * decides which methods can be called. The continuation form suits onResponse and onFailure, and
 * the no-argument form wraps a KeyState for onKeyState. A cast that does not match throws
 * ClassCastException.
 */
package app.update

import android.media.AudioAttributes
import android.os.Build
import android.view.KeyEvent
import app.audio.AudioPolicy
import app.audio.CapturePolicy
import app.audio.SpatializationPolicy
import app.input.KeyCodeMapper
import app.input.KeyCombos
import app.input.KeyEventMapping
import app.input.KeyState
import colorspace.ConfiguredSource
import colorspace.SourceConfig
import colorspace.SourceFactory
import fetch.ByteLimit
import fetch.ManifestFetchOptions
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Builds media-usage attributes; the capture policy is applied only from API level Q and up, and
 * spatialization only from API 32 and up.
 */
private fun makeAttributes(policy: AudioPolicy) = AudioAttributes.Builder()
    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN)
    .setFlags(0)
    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
    .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) CapturePolicy.apply(this, android.media.AudioAttributes.ALLOW_CAPTURE_BY_ALL) }
    .apply { if (Build.VERSION.SDK_INT >= 32) SpatializationPolicy.apply(this, android.media.AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO) }
    .build()

class RequestCallback(val source: Any) : SourceFactory, Callback, KeyEventMapping {
    constructor(policy: AudioPolicy) : this(makeAttributes(policy))

    override fun createSource(value: Long, options: ManifestFetchOptions, limits: ByteLimit) =
        ConfiguredSource(source as SourceConfig)

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val continuation = source as CancellableContinuation<Reply>
        // use closes the response even if reading the body throws; a failed read ends the call as
        // onFailure does, so the caller is not left waiting. A missing body becomes an empty string.
        response.use {
            val body = try { it.body?.string() ?: "" } catch (e: IOException) { return onFailure(call, e) }
            // Once the waiting coroutine has been cancelled, the reply is dropped instead of
            // resuming it.
            if (continuation.isActive) continuation.resume(Reply(it.code, body))
        }
    }

    constructor() : this(KeyState())

    fun onKeyState(key: Int, pressed: Boolean) {
        // Only key presses reach the KeyState; releases are ignored.
        val state = source as KeyState
        if (pressed) {
            state.handle(key)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        val continuation = source as CancellableContinuation<Reply>
        // A failure that arrives after cancellation, such as the one a cancelled call reports, is
        // dropped the same way.
        if (continuation.isActive) continuation.resumeWithException(e)
    }

    override fun mapKeyEvent(event: KeyEvent): Int {
        // Shift+Ctrl is tested before Ctrl or Shift alone, so that branch must stay first; Ctrl
        // with Alt falls into the Ctrl branch, and Alt is checked only when neither Shift nor Ctrl
        // is held. A result of 0 goes to the fallback, which needs source to be a KeyEventMapping
        // or the cast throws.
        var command = 0
        // Handle combinations
        if (event.isShiftPressed && event.isCtrlPressed) {
            val key = KeyCodeMapper.toKey(event.keyCode)
            command = when {
                key == KeyCombos.KEY_I -> 35
                key == KeyCombos.KEY_J -> 36
                key == KeyCombos.KEY_L -> 37
                key == KeyCombos.KEY_K -> 38
                else -> 0
            }
        } else if (event.isCtrlPressed) {
            val key = KeyCodeMapper.toKey(event.keyCode)
            command = when {
                key == KeyCombos.KEY_I -> 4
                key == KeyCombos.KEY_J -> 3
                key == KeyCombos.KEY_L -> 5
                key == KeyCombos.KEY_K -> 6
                key == KeyCombos.KEY_C -> 20
                key == KeyCombos.KEY_T -> 23
                key == KeyCombos.KEY_S -> 22
                key == KeyCombos.KEY_H -> 43
                else -> 0
            }
        } else if (event.isShiftPressed) {
            val key = KeyCodeMapper.toKey(event.keyCode)
            command = when {
                key == KeyCombos.KEY_O -> 41
                key == KeyCombos.KEY_P -> 42
                else -> 0
            }
        } else if (event.isAltPressed) {
            val key = KeyCodeMapper.toKey(event.keyCode)
            command = when {
                key == KeyCombos.KEY_T -> 25
                key == KeyCombos.KEY_S -> 24
                else -> 0
            }
        }
        // No combination matched: fall back to the wrapped mapping
        return if (command == 0) (source as KeyEventMapping).mapKeyEvent(event) else command
    }
}
