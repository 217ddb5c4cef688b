/*
 * Holds thirty numbered single-argument callbacks that need no captured object; [kind] selects
 * one, which casts the argument and returns a derived value or Unit. The callbacks cover
 * serializer lookup by class, choosing a storage folder, and configuring navigation and JSON
 * builders. Others pass fixed field labels to D0.s_2.e, read ids from list items or format bytes
 * as hex. An argument of the wrong type throws ClassCastException, and any kind above 28 or below
 * 0 runs the last label branch.
 */
package app.auth

import app.feedback2.MineItem
import app.glossary2.Notice
import app.glossary2.TermRow
import app.home.Entry
import app.recording.StorageLocation
import kotlinx.serialization.json.JsonBuilder
import java.io.File
import kotlin.reflect.KClass
import z2.a
import z2.b

/** 按 [kind] 分派的单参回调，不持有额外对象。 */
class DispatchPredicate(
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val kClass = o as KClass<*>
            // Tries Q3.B_2.T first. It falls back to wrapping the class in F5.g_2 only when
            // J5.d0_2.g accepts the class; otherwise the result is null.
            Q3.B_2.T(kClass) ?: if (J5.d0_2.g(kClass)) F5.g_2(kClass) else null
        }
        1 -> {
            val kClass = o as KClass<*>
            val serializer = Q3.B_2.T(kClass) ?: (if (J5.d0_2.g(kClass)) F5.g_2(kClass) else null)
            // Uses the same lookup as branch 0; a found serializer is passed through a.a_2.C, and
            // null stays null.
            serializer?.let { a.a_2.C(it) }
        }
        2 -> {
            o as H5.a_2
            Unit
        }
        3 -> {
            val tier = o as StorageLocation
            val folders = listOf("Recordings/译匣子", "Music/译匣子")
            // Only MUSIC selects the second folder; every other tier gets the first.
            if (tier == StorageLocation.MUSIC) folders[1] else folders[0]
        }
        4 -> {
            o as String
            false
        }
        5 -> {
            val path = o as String
            File(path).isFile
        }
        6 -> {
            val builder = o as z2.H
            require("auth".isNotBlank()) { "Cannot pop up to an empty route" }
            // popUpTo with inclusive set removes the auth destination itself, as well as the
            // destinations above it.
            builder.popUpTo("auth") { inclusive = true }
            builder.b = true
            Unit
        }
        7 -> {
            val value = o as Int
            // Integer division truncates toward zero: 25 gives 2, 11 gives 0 and -13 gives -1.
            value / 12
        }
        8 -> {
            val value = o as Int
            value / 12
        }
        9 -> {
            val builder = o as z2.H
            builder.b = true
            Unit
        }
        10 -> {
            val builder = o as z2.S_2
            builder.a = true
            Unit
        }
        11 -> {
            val builder = o as z2.H
            builder.b = true
            Unit
        }
        12 -> {
            o as Boolean
            Unit
        }
        13 -> {
            val entry = o as Entry
            entry.id
        }
        14 -> {
            val builder = o as JsonBuilder
            // Makes decoding skip JSON keys that have no matching property instead of failing;
            // branches 16 and 23 set the same option.
            builder.ignoreUnknownKeys = true
            Unit
        }
        15 -> {
            o as j1.b_2
            n1.b_2(true)
        }
        16 -> {
            val builder = o as JsonBuilder
            builder.ignoreUnknownKeys = true
            Unit
        }
        17 -> {
            val s = o as String
            // A whitespace-only string such as "  " gives false, the same as an empty one.
            s.isNotBlank()
        }
        18 -> {
            // This branch and the other label branches pass a fixed text label to D0.s_2.e. The
            // labels name the password, code, email, feedback body, context and source-word
            // fields.
            D0.s_2.e(o as D0.i_2, "密码（输入框）")
            Unit
        }
        19 -> {
            D0.s_2.e(o as D0.i_2, "验证码（输入框）")
            Unit
        }
        20 -> {
            o as Long
            Unit
        }
        21 -> {
            D0.s_2.e(o as D0.i_2, "邮箱（输入框）")
            Unit
        }
        22 -> {
            val byte = o as Byte
            // Formats the byte as two lowercase hex digits. %x treats a negative byte as unsigned,
            // so 10 gives "0a" and -1 gives "ff".
            String.format("%02x", byte)
        }
        23 -> {
            val builder = o as JsonBuilder
            builder.ignoreUnknownKeys = true
            Unit
        }
        24 -> {
            val item = o as MineItem
            item.id
        }
        25 -> {
            D0.s_2.e(o as D0.i_2, "反馈正文（输入框）")
            Unit
        }
        26 -> {
            D0.s_2.e(o as D0.i_2, "本次上下文（输入框）")
            Unit
        }
        27 -> {
            o as Notice
            Unit
        }
        28 -> {
            val row = o as TermRow
            row.id
        }
        else -> {
            D0.s_2.e(o as D0.i_2, "俄语原词（输入框）")
            Unit
        }
    }
}
