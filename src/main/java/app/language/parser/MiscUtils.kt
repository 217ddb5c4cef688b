@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.language.parser

import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import animation.AnimationConfig
import annotations.AnnotationSets
import bitstream.BitReader
import capabilities.Capabilities
import capabilities.CapabilityJson
import capabilities.CapabilityParseException
import capabilities.DefaultPair
import app.model.EngineEvidence
import capabilities.Evidence
import capabilities.LanguageInfo
import app.model.LanguagePair
import capabilities.TierLabels
import checks.Checks
import colors.ColorMath
import colors.RadiusMath
import compat.UnhandledKeyState
import descriptors.ClassEntity
import descriptors.Classifier
import descriptors.Declaration
import descriptors.ModalityKind
import descriptors.ModuleHandle
import descriptors.OuterClassStep
import descriptors.SourceElements
import descriptors.Visibilities
import descriptors.ZeroCount
import functions.FunctionClassEntity
import functions.InvokeFunction
import graphics.SolidBrush
import helpers.HelperUtils
import impl.PackageViewImpl
import impl.ValueParam
import itemlist.ItemSource
import itemlist.KeyedItemSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import colors.Bounded as Annotated
import lookup.LookupSource
import names.ClassLocator
import names.SimpleName
import notfound.MissingClasses
import preferences.EmptyMigrations
import app.datastore.PreferencesDelegate
import rendering.DeclarationRenderer
import resolution.ResolutionCapabilities
import runtime.Outlines
import scopes.ChainedScope
import scopes.EmptyScope
import scopes.Scope
import scopes.WrappedScope
import scroll.ScrollPriority
import scroll.ScrollTarget
import storage.CorruptionHandler
import style.ButtonOptions
import support.SupportUtils
import types.TypeHead
import types.TypeRef
import types.TypeVariance
import viewmodel.AppViewModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.random.Random

abstract class MiscUtils {
    abstract fun describe(): String

    companion object {
        @JvmField
        var methodFetched: Boolean = false

        @JvmField
        var fetchedMethod: Method? = null

        @JvmStatic
        fun applyBorder(outerBorderModifier: Modifier, color: Long, style: ButtonOptions): Modifier =
            outerBorderModifier.border(Dp(0f), SolidBrush(color), style)

        @JvmStatic
        fun withAlpha(outerBorderModifier: Modifier, alpha: Float): Modifier = if (alpha != 1f) {
            outerBorderModifier.graphicsLayer(alpha = alpha, clip = true)
        } else {
            outerBorderModifier
        }

        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            // Any failure, including the class or method being absent, yields an empty set. The
            // catch is for Throwable, so errors from reflection are included.
            try {
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.emptySet<Any>()
                val set = result as Set<*>
                // Only a set made entirely of code point arrays is accepted.
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        @JvmStatic
        fun viewModel(store: ViewModelStore): AppViewModel =
            ViewModelProvider(store, AppViewModel.Factory, CreationExtras.Empty)[AppViewModel::class]

        @JvmStatic
        fun hasCloseColorPair(colors: ArrayList<Annotated>): Boolean {
            // Fewer than two entries counts as true. Otherwise zipWithNext yields at least one
            // difference, so reduce cannot see an empty list.
            return colors.size < 2 || run {
                val pairwiseDiffs = colors.zipWithNext { previous, next ->
                    ColorMath(
                        HelperUtils.distance(
                            abs(ColorMath.r(previous.bounds().center()) - ColorMath.r(next.bounds().center())),
                            abs(ColorMath.g(previous.bounds().center()) - ColorMath.g(next.bounds().center()))
                        )
                    )
                }
                val total = pairwiseDiffs.reduce { sum, diff -> ColorMath(ColorMath.plus(sum.packed, diff.packed)) }
                // The result compares the g and r components of the summed pairwise differences of
                // the bounds centers.
                ColorMath.g(total.packed) < ColorMath.r(total.packed)
            }
        }

        /**
         * This is only called for a value already known to be invalid. When it is not negative it
         * is assumed to be above size, and a negative size throws IllegalArgumentException instead
         * of producing a message.
         */
        @JvmStatic
        fun formatCheckIndex(index: Int, size: Int, desc: String): String {
            return when {
                index < 0 -> SupportUtils.lenientFormat("%s (%s) must not be negative", desc, index)
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> SupportUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // The range is half-open: valid indices are 0 until size.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    when {
                        index < 0 -> SupportUtils.lenientFormat("%s (%s) must not be negative", "index", index)
                        size < 0 -> throw IllegalArgumentException("negative size: $size")
                        else -> SupportUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                    }
                )
            }
        }

        @JvmStatic
        fun checkPosition(index: Int, size: Int) {
            // A position may equal size, as an insertion point after the last element does.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(formatCheckIndex(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
                throw IndexOutOfBoundsException(
                    if (fromIndex in 0..size) {
                        if (toIndex in 0..size) {
                            SupportUtils.lenientFormat("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
                        } else {
                            formatCheckIndex(toIndex, size, "end index")
                        }
                    } else {
                        formatCheckIndex(fromIndex, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun checkedAdd2(a: Int, b: Int): Int {
            // The sum is done in Long, where it cannot overflow, and is kept only if it survives
            // narrowing. For example, 2147483647 + 1 = 2147483648 does not round-trip and throws.
            val c = a.toLong() + b
            if (c == c.toInt().toLong()) {
                return c.toInt()
            } else {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
        }

        @JvmStatic
        fun checkArgumentLong(expression: Boolean, format: String, length: Long) {
            if (!expression) {
                // The message is formatted only on failure.
                throw IllegalArgumentException(SupportUtils.lenientFormat(format, length))
            }
        }

        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            // Each byte becomes exactly two lowercase hex digits.
            val builder = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // The byte is masked to 0..255 before the shift, so a negative byte does not
                // sign-extend. Byte -1 becomes "ff".
                builder.append("0123456789abcdef"[(b.toInt() and 0xff) ushr 4])
                builder.append("0123456789abcdef"[b.toInt() and 0xf])
            }
            return builder.toString()
        }

        /** True unless the byte is a UTF-8 continuation byte (0x80..0xBF). */
        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean {
            // As signed bytes, 0x80..0xBF are -128..-65, so anything above -65 is ASCII or a lead
            // byte.
            return b > -65
        }

        @JvmStatic
        fun Random.nextLong(range: LongRange): Long {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            // range.last + 1 would overflow at Long.MAX_VALUE, so the bound is shifted down by one
            // instead. For 0..Long.MAX_VALUE this draws from -1 until MAX and adds 1.
            return if (range.last < Long.MAX_VALUE) {
                nextLong(range.first, range.last + 1L)
            } else if (range.first > Long.MIN_VALUE) {
                nextLong(range.first - 1L, range.last) + 1L
            } else {
                // This branch is only reached for the full Long range, where every value is
                // allowed.
                nextLong()
            }
        }

        @JvmStatic
        fun dataStoreDelegate(name: String, corruptionHandler: CorruptionHandler? = null): PreferencesDelegate {
            return PreferencesDelegate(
                name,
                corruptionHandler,
                EmptyMigrations,
                CoroutineScope(Dispatchers.IO + SupervisorJob())
            )
        }

        /** Reads a value whose all-ones field widens to the next width (escape coding); -1 if the bits run out. */
        @JvmStatic
        fun readEscapedValue(bits: BitReader, firstWidth: Int, secondWidth: Int, thirdWidth: Int): Int {
            Checks.checkArgument(max(max(firstWidth, secondWidth), thirdWidth) <= 31)
            val firstEscape = (1 shl firstWidth) - 1
            val secondEscape = (1 shl secondWidth) - 1
            // Only guards against overflow; the sum itself is not needed.
            checkedAdd2(checkedAdd2(firstEscape, secondEscape), 1 shl thirdWidth)
            // Returns -1 rather than reading past the end. Bits consumed by earlier fields stay
            // consumed, so the reader is not rewound.
            if (bits.bitsLeft() < firstWidth) {
                return -1
            }
            var value = bits.readBits(firstWidth)
            if (value == firstEscape) {
                if (bits.bitsLeft() < secondWidth) {
                    return -1
                }
                val second = bits.readBits(secondWidth)
                // The escape value itself is part of the result, so each wider step starts where
                // the narrower range ended.
                value += second
                if (second == secondEscape) {
                    if (bits.bitsLeft() < thirdWidth) {
                        return -1
                    }
                    value += bits.readBits(thirdWidth)
                }
            }
            return value
        }

        @JvmStatic
        suspend fun scrollBy(target: ScrollTarget, delta: Float): Float {
            var consumed = 0f
            target.scroll(ScrollPriority.Default) {
                // Inside the block, scrollBy resolves to the scroll scope's method, not this
                // helper. The result is 0 if the block never assigns it.
                consumed = scrollBy(delta)
            }
            return consumed
        }

        @JvmStatic
        fun sha256(file: File): String {
            FileInputStream(file).use { stream ->
                val digest = MessageDigest.getInstance("SHA-256")
                // The file is hashed in 64 KiB chunks, so memory use does not grow with file size.
                // The result is 64 lowercase hex characters.
                val buffer = ByteArray(65536)
                while (true) {
                    val read = stream.read(buffer)
                    // Only a negative read means end of stream. A zero-length read just loops.
                    if (read < 0) {
                        break
                    }
                    digest.update(buffer, 0, read)
                }
                return toHex(digest.digest())
            }
        }

        @JvmStatic
        fun shrinkRadius(amount: Float, radius: Long): Long {
            // Each axis is clamped at zero on its own. For example, radius (10, 4) shrunk by 6
            // gives (4, 0).
            return packRadius(max(0.0f, RadiusMath.x(radius) - amount), max(0.0f, RadiusMath.y(radius) - amount))
        }

        @JvmStatic
        fun skipOptionalFields(bits: BitReader) {
            // The two presence flags both come before either optional field, so they must be read
            // before skipping anything.
            bits.skipBits(3)
            bits.skipBits(8)
            val hasFirst = bits.readBit()
            val hasSecond = bits.readBit()
            if (hasFirst) {
                bits.skipBits(5)
            }
            if (hasSecond) {
                bits.skipBits(6)
            }
        }

        @JvmStatic
        fun skipEntries(bits: BitReader) {
            // Mode 0 carries a fixed 6-bit field and no entries. Mode 3 carries only the count.
            val mode = bits.readBits(2)
            var angleWidth = 6
            if (mode == 0) {
                bits.skipBits(6)
                return
            }
            var fieldWidth = 5
            // The stored count is one less than the real count, so at least one entry follows.
            val count = readEscapedValue(bits, 5, 8, 16) + 1
            if (mode == 1) {
                // Mode 1 entries have a fixed width of 7 bits each.
                bits.skipBits(count * 7)
            } else if (mode == 2) {
                val fine = bits.readBit()
                // In coarse mode the fields are 5 and 6 bits wide and are scaled by 5, so a 6-bit
                // angle reaches up to 315. In fine mode they are 7 and 8 bits wide and unscaled.
                val multiplier = if (fine) 1 else 5
                if (fine) {
                    fieldWidth = 7
                }
                if (fine) {
                    angleWidth = 8
                }
                var index = 0
                // Index can step past count when one flag covers two entries, so the test is <
                // rather than !=.
                while (index < count) {
                    val angle: Int
                    if (bits.readBit()) {
                        bits.skipBits(7)
                        angle = 0
                    } else {
                        // The field is read only when the 2-bit selector is 3, because &&
                        // short-circuits. That keeps the two reads in stream order.
                        if (bits.readBits(2) == 3 && bits.readBits(fieldWidth) * multiplier != 0) {
                            bits.skipBit()
                        }
                        angle = bits.readBits(angleWidth) * multiplier
                        if (angle != 0 && angle != 180) {
                            bits.skipBit()
                        }
                        bits.skipBit()
                    }
                    // An extra flag may cover the following entry as well.
                    if (angle != 0 && angle != 180 && bits.readBit()) {
                        index++
                    }
                    index++
                }
            }
        }

        /** Packs two floats into one long: [x] in the high 32 bits, [y] in the low 32 bits. */
        @JvmStatic
        fun packRadius(x: Float, y: Float): Long {
            val high = x.toRawBits().toLong()
            // The mask stops the sign extension of y from overwriting the high half, since a
            // negative float has its top raw bit set.
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        suspend fun animateScrollBy(target: ScrollTarget, delta: Float, animationSpec: AnimationConfig): Float {
            var consumed = 0f
            target.scroll(ScrollPriority.Default) {
                consumed = animateBy(delta, animationSpec)
            }
            return consumed
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
            // Neither stream is closed or flushed here, so the caller owns both. The return value
            // is the total number of bytes written.
            val buffer = ByteArray(bufferSize)
            var read = input.read(buffer)
            var total = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                total += read.toLong()
                read = input.read(buffer)
            }
            return total
        }

        @JvmStatic
        fun createScope(message: String, types: Collection<TypeRef>): Scope {
            // The message is only passed to ChainedScope, so it matters only when two or more
            // types contribute scopes.
            val scopes = SupportUtils.toCompactList(types.map { it.memberScope() })
            val chained = when (scopes.size) {
                0 -> EmptyScope.instance
                1 -> scopes[0]
                else -> ChainedScope(message, scopes.toTypedArray())
            }
            // Zero or one scope is returned as is. Only a chain of two or more gets wrapped.
            if (scopes.size <= 1) {
                return chained
            }
            return WrappedScope(chained)
        }

        @JvmStatic
        fun createInvokeFunction(functionClass: FunctionClassEntity, isSuspend: Boolean): InvokeFunction {
            val result = InvokeFunction(functionClass, null, 1, isSuspend)
            val receiver = functionClass.thisAsReceiver()
            val typeParameters = functionClass.declaredTypeParameters
            // The leading "in" type parameters become the value parameters.
            val valueParameters = typeParameters
                .takeWhile { it.variance() == TypeVariance.IN_VARIANCE }
                .withIndex()
                .map { (index, typeParameter) ->
                    val typeName = typeParameter.getName().text()
                    // Locale.ROOT keeps the lowercasing independent of the device locale.
                    val parameterName = when (typeName) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> typeName.lowercase(Locale.ROOT)
                    }
                    ValueParam(
                        result,
                        null,
                        index,
                        AnnotationSets.EMPTY,
                        SimpleName.identifier(parameterName),
                        typeParameter.defaultType(),
                        false,
                        false,
                        false,
                        null,
                        SourceElements.NONE
                    )
                }
            result.initialize(
                null,
                receiver,
                emptyList(),
                emptyList(),
                valueParameters,
                typeParameters.last().defaultType(),
                ModalityKind.ABSTRACT,
                Visibilities.defaultVisibility
            )
            result.isOperator = true
            return result
        }

        @JvmStatic
        fun debugInfo(type: TypeHead): String {
            val builder = StringBuilder()
            appendDebugLine(builder, "type: $type")
            appendDebugLine(builder, "hashCode: ${type.hashCode()}")
            appendDebugLine(builder, "javaClass: ${type.javaClass.canonicalName}")
            var declaration: Declaration? = type.declaration()
            // Walks outward through containing declarations to the root, writing one fqName and
            // class line per level.
            while (declaration != null) {
                appendDebugLine(builder, "fqName: " + DeclarationRenderer.fqNameRenderer.render(declaration))
                appendDebugLine(builder, "javaClass: ${declaration.javaClass.canonicalName}")
                declaration = declaration.container()
            }
            return builder.toString()
        }

        @JvmStatic
        fun appendDebugLine(builder: StringBuilder, line: String) {
            builder.append(line)
            builder.append('\n')
        }

        @JvmStatic
        fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
            var handled = false
            // All unhandled-key handling happens only below API 28. From 28 on this always returns
            // false.
            if (Build.VERSION.SDK_INT < 28) {
                // The per-view state is created lazily and kept on the view under a tag, so it
                // persists across calls.
                var state = view.getTag(2131099735) as UnhandledKeyState?
                if (state == null) {
                    state = UnhandledKeyState()
                    state.trackedViews = null
                    state.capturedKeys = null
                    state.lastEvent = null
                    view.setTag(2131099735, state)
                }
                val lastEvent = state.lastEvent
                // Each event is handled only once.
                if (lastEvent == null || lastEvent.get() !== event) {
                    // A weak reference, so the last event is not kept alive just for the repeat
                    // check.
                    state.lastEvent = WeakReference(event)
                    if (state.capturedKeys == null) {
                        state.capturedKeys = SparseArray()
                    }
                    val capturedKeys = state.capturedKeys!!
                    var reference: WeakReference<*>? = null
                    // On key up the captured entry is removed, so a later press of the same key is
                    // not routed to the old view.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val index = capturedKeys.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            reference = capturedKeys.valueAt(index) as WeakReference<*>?
                            capturedKeys.removeAt(index)
                        }
                    }
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(2131099736) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                // The last registered listener is asked first, until one handles the event.
                                for (i in lastIndex downTo 0) {
                                    if ((listeners[i] as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(target, event)) break
                                }
                            }
                        }
                        // This counts as handled whenever a captured reference exists, even if its
                        // view is gone or detached.
                        handled = true
                    }
                }
            }
            return handled
        }

        @JvmStatic
        fun isSame(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun ModuleHandle.findClass(classId: ClassLocator): ClassEntity? {
            val classifier = findClassifier(classId)
            return classifier as? ClassEntity
        }

        @JvmStatic
        fun ModuleHandle.findClassifier(classId: ClassLocator): Classifier? {
            Outlines.checkCast(capability(ResolutionCapabilities.anchorKey))
            val packageView = packageView(classId.packageName)
            val segments = classId.relativeName.path.segments()
            val scope = (packageView as PackageViewImpl).memberScope
            // The first name segment is resolved in the package scope and the rest in each class's
            // inner scope. For Outer.Inner that is Outer, then Inner.
            var classifier: Classifier = scope.contributedClassifier(segments.first(), LookupSource.FROM_DESERIALIZATION)
                ?: return null
            // Walk down through the nested class names.
            for (name in segments.subList(1, segments.size)) {
                // A non-class classifier cannot contain nested classes, so the lookup fails with
                // null.
                if (classifier !is ClassEntity) {
                    return null
                }
                classifier = classifier.innerScope().contributedClassifier(name, LookupSource.FROM_DESERIALIZATION) as? ClassEntity
                    ?: return null
            }
            return classifier
        }

        /** Looks up [key] near [lastKnownIndex] first, then by key; falls back to [lastKnownIndex]. */
        @JvmStatic
        fun findIndexByKey(provider: ItemSource, key: Any?, lastKnownIndex: Int): Int {
            if (key != null) {
                val keyed = provider as KeyedItemSource
                if (keyed.itemCount() != 0) {
                    // The fast path checks whether the item is still at its old position before
                    // searching the key map.
                    if (lastKnownIndex < keyed.itemCount() && key == keyed.keyAt(lastKnownIndex)) {
                        return lastKnownIndex
                    }
                    val index = keyed.keyIndexMap.indexOf(key)
                    if (index != -1) {
                        return index
                    }
                }
            }
            // A null key, an empty source or an unknown key all fall back to lastKnownIndex, which
            // is not range-checked.
            return lastKnownIndex
        }

        @JvmStatic
        fun ModuleHandle.findOrCreateClass(classId: ClassLocator, notFoundClasses: MissingClasses): ClassEntity {
            val found = findClass(classId)
            if (found != null) {
                return found
            }
            // An unresolved class gets a placeholder from MissingClasses. The sequence walks from
            // classId outward through OuterClassStep until it returns null, and maps each step
            // with ZeroCount.
            return notFoundClasses.classFor(
                classId,
                generateSequence(classId, OuterClassStep).map(ZeroCount).toList()
            )
        }
    }
}
