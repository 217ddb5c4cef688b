/*
 * Runs one of many unrelated bodies picked by an integer kind that is fixed at construction,
 * reading target and translator afresh on each call. Nothing is kept inside the object between
 * calls. Results persist only through what a branch writes back into the objects it was given: the
 * flipped sign in an IntRef, an ObjectRef's element, the stored scroll values for kind 17, the
 * cached text for kind 19, or a state value for kind 18. Bodies include a walk over a
 * packed-metadata set, a depth-first walk over flagged nodes, building a preferences file path and
 * a compare-before-write on a state value.
 */
package app.lambda

import A2.e
import A2.w_2
import C.h0_2
import C.v0_2
import D0.r
import D0.s
import F.e0_2
import F.j
import F0.a
import F0.b
import F0.c
import M.getValue
import M.l0_2
import M.setValue
import Z0.u
import Z0.v
import android.content.Context
import android.view.KeyEvent
import c4.a
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import w0.i0_2
import w0.S
import w0.m0_2
import w0.r0
import w0.v0
import x0.a
import x0.Z0_2
import x0.b1_2
import x0.p1_2
import x0.t0
import z.H0_2
import z.h1_2
import z.o0_2
import z.y0
import z.z0_2

/**
 * Runs one of twenty bodies chosen by kind, casting target and translator to the types that
 * body needs. A pair that does not match the chosen body fails with ClassCastException.
 */
class SwitchLambda(val target: Any?, val kind: Int, val translator: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each branch returns its own value: Unit for the side-effect bodies, true for kind 3 and the
     * final branch, and a computed object elsewhere. The suppression covers the casts to
     * Ref.ObjectRef<Any?> in kinds 8, 11 and 13.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind without its own branch, including negative values and values above 19, falls
        // through to the final else.
        when (kind) {
            0 -> {
                (target as w_2).e(translator as z2.k_2?, false)
                return Unit
            }
            1 -> {
                val node = target as h0_2
                node.I.b()
                // The factor is 1 only when node.C_3 holds and the p1_2 looked up for t0.r reports
                // a(); in every other case it is 2.
                val factor = if (node.C_3 && (w0.f_2.i(node, t0.r) as p1_2).a()) 1 else 2
                val sign = translator as Ref.IntRef
                val result: Int = factor * sign.element
                // The sign is flipped after it is used, so calls alternate in sign. Starting at 1
                // with factor 2, the first call returns 2 and the second returns -2.
                sign.element *= -1
                return result
            }
            2 -> {
                // d0.d_2.B runs only when the target's f is false; otherwise this body only
                // returns Unit.
                if (!(target as D.P_2).f) {
                    d0.d_2.B(translator as v0_2?)
                }
                return Unit
            }
            3 -> {
                val node = target as v0_2
                if (!node.d1()) {
                    d0.d_2.B(node)
                }
                val value = translator as y0
                // c1() is invoked with Unit unless value.c matches 7 or 8 under L0.o_2.a. The body
                // returns true whatever happens.
                if (!L0.o_2.a(value.c, 7) && !L0.o_2.a(value.c, 8)) {
                    node.c1()?.i(Unit)
                }
                return true
            }
            4 -> {
                val containerSize = ((translator as l0_2).getValue() as R0.j_2).a
                val state = target as e0_2
                val handlePosition = state.i()
                // Packed offset with both coordinates NaN
                var offset = 9205357640488583168L
                if (handlePosition != null) {
                    val text = state.d?.a?.a
                    if (text != null && text.a.length != 0) {
                        val handle = state.p.getValue() as o0_2?
                        val handleIndex = if (handle == null) -1 else F.h0_2.`$SwitchMap$z$o0_2`[handle.ordinal]
                        if (handleIndex != -1) {
                            // Switch indices 1 and 2 take the upper 32 bits of state.l().b, index
                            // 3 takes the lower 32 bits, and any other index throws.
                            val packedOffset = if (handleIndex != 1 && handleIndex != 2) {
                                if (handleIndex != 3) {
                                    throw B5.B_2()
                                }
                                state.l().b and 0xffffffffL
                            } else {
                                state.l().b shr 32
                            }
                            val rawOffset = packedOffset.toInt()
                            val layoutResult = state.d?.d()
                            if (layoutResult != null) {
                                val currentText = state.d?.a?.a
                                if (currentText != null) {
                                    val transformedOffset = Z0.j_2.v(state.b.j(rawOffset), 0, currentText.a.length)
                                    val x = e0.c_2.e(layoutResult.d(handlePosition.a))
                                    val paragraph = layoutResult.a
                                    val line = paragraph.e(transformedOffset)
                                    val lineLeft = paragraph.f(line)
                                    val lineRight = paragraph.g(line)
                                    // The smaller and larger of the line's two edges are passed in
                                    // that order, whichever way the line runs.
                                    val clampedX = Z0.j_2.u(x, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                    // The offset is replaced only when the container size equals
                                    // 0L, or when x is within half of the container's upper 32
                                    // bits of the value from Z0.j_2.u. With an upper half of 201
                                    // the limit is 100 by integer division: a gap of 50 passes,
                                    // while a gap of 150 keeps the default.
                                    if (R0.j_2.a(containerSize, 0L) || !(Math.abs(x - clampedX) > (containerSize shr 32).toInt() / 2)) {
                                        val lines = paragraph.b
                                        val lineTop = lines.d(line)
                                        // The vertical coordinate is halfway between lines.d and
                                        // lines.b for the line. For example, 40 and 60 give (60 -
                                        // 40) / 2 + 40 = 50.
                                        offset = Y5.h_2.a(clampedX, (lines.b(line) - lineTop) / 2 + lineTop)
                                    }
                                }
                            }
                        }
                    }
                }
                // The offset is still the NaN-pair default whenever any check above failed or
                // returned null.
                return e0.c_2(offset)
            }
            5 -> {
                val set = target as j.B_2
                val elements = set.b
                val metadata = set.a
                // The last metadata word is not scanned as a group. A metadata array of size 1
                // gives -1, so the body returns Unit without visiting anything.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // Skip groups in which no slot is occupied
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Every group before the last scans 8 slots. For group 1 with
                            // lastIndex 3, (1 - 3).inv() is 1 and ushr 31 gives 0, so the count is
                            // 8. For group 3 it is (0).inv() = -1 and ushr 31 gives 1, so the last
                            // group scans 7.
                            val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // Only a low byte below 128 counts as an occupied slot, and each
                                // shift by 8 brings the next slot's byte down.
                                if ((slots and 0xffL) < 128L) {
                                    // Group g, slot s maps to element g * 8 + s. For example,
                                    // group 2, slot 3 reads element 19.
                                    val element = elements[(group shl 3) + slot]
                                    (translator as M.B_2).B(element)
                                }
                                slots = slots shr 8
                            }
                            // A count below 8 only occurs on the last group, so the scan ends
                            // there.
                            if (slotCount != 8) {
                                return Unit
                            }
                        }
                        if (group == lastIndex) {
                            return Unit
                        }
                        group++
                    }
                }
                return Unit
            }
            6 -> {
                ((target as P2.b_2).c as Q2.a_2).a(translator as P2.i_2?)
                return Unit
            }
            7 -> {
                (target as c0.b_2).F.a(translator as c0.c_2?)
                return Unit
            }
            8 -> {
                // The value from W0 is handed back through the ObjectRef rather than returned.
                val result = (translator as d0.s_2).W0()
                (target as Ref.ObjectRef<Any?>).element = result
                return Unit
            }
            9 -> {
                (target as y5.g_2).s(translator)
                return Unit
            }
            10 -> {
                val context = target as Context
                val name = (translator as m1.b_2).a_3
                // A name of "settings" yields filesDir/datastore/settings.preferences_pb under the
                // application context's files directory.
                val fileName = name + ".preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            11 -> {
                val local = u0.U_2.a
                val value = w0.f_2.i(translator as n.S_2?, local)
                (target as Ref.ObjectRef<Any?>).element = value
                return Unit
            }
            12 -> {
                val bounds = target as e0.d_2?
                if (bounds != null) {
                    return bounds
                }
                // A non-null target is returned unchanged. Otherwise the result is null unless
                // translator.u() is true.
                val coordinates = (translator as u0.r_2).takeIf { it.u() } ?: return null
                return Z0.i_2.b(0L, T5.d_2.x0(coordinates.B()))
            }
            13 -> {
                val nodes = (target as w0.D_2).L
                // The flag bit 8 on nodes.f is checked first so the walk is skipped entirely when
                // it is clear. The outer loop then follows u links from nodes.e, handling only
                // nodes with that bit.
                if (((nodes.f as Y.q_2).t and 8) != 0) {
                    var node: Y.q_2? = nodes.e as m0_2
                    while (node != null) {
                        if ((node.s and 8) != 0) {
                            var current: Y.q_2? = node
                            var stack: O.d_2? = null
                            while (current != null) {
                                if (current is w0.l0_2) {
                                    val configRef = translator as Ref.ObjectRef<Any?>
                                    // When r0() is true, a fresh D0.i_2 with s set replaces the
                                    // shared config. Later l0_2 nodes in the same walk then
                                    // receive that new object until r0() creates another.
                                    if (current.r0()) {
                                        val config = D0.i_2()
                                        configRef.element = config
                                        config.s = true
                                    }
                                    if (current.v0()) {
                                        (configRef.element as D0.i_2).r = true
                                    }
                                    // Every l0_2 reached gets S called with whatever config the
                                    // ref holds at that moment.
                                    current.S(configRef.element as D0.i_2)
                                } else if ((current.s and 8) != 0 && current is w0.n_2) {
                                    // The children of an n_2 are scanned through their v links,
                                    // and only children with bit 8 are kept.
                                    var child: Y.q_2? = current.E
                                    var matched = 0
                                    while (child != null) {
                                        if ((child.s and 8) != 0) {
                                            // The first flagged child becomes the next node
                                            // directly. From the second on, both the held child
                                            // and each new one go onto a stack that is created on
                                            // demand with room for 16.
                                            if (++matched == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = O.d_2(arrayOfNulls<Y.q_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.v
                                    }
                                    // With exactly one flagged child the walk descends into it
                                    // without touching the stack. With none or several, the next
                                    // node comes from w0.f_2.f on the stack, which may be null.
                                    if (matched == 1) {
                                        continue
                                    }
                                }
                                current = w0.f_2.f(stack)
                            }
                        }
                        node = node.u
                    }
                }
                return Unit
            }
            14 -> {
                val delegate = target as w0.K_2
                val owner = delegate.a().E
                // The owner's y is used when present; otherwise placementScope is read from the
                // x0.u_2 obtained through w0.G.a.
                val scope = owner?.y ?: (w0.G.a(delegate.a) as x0.u_2).placementScope
                val parentData = translator as w0.J_2
                val layerBlock = parentData.Q
                val layer = parentData.R
                // A non-null layer takes precedence and goes to h1. Otherwise f0 is called with
                // layerBlock, which may be null. Each branch calls u0.V_2.a with the scope before
                // placing.
                if (layer != null) {
                    val placeable = delegate.a()
                    val position = parentData.S
                    val zIndex = parentData.T
                    u0.V_2.a(scope, placeable)
                    placeable.h1(R0.h_2.c(position, placeable.u), zIndex, layer)
                } else if (layerBlock == null) {
                    val placeable: u0.W_2 = delegate.a()
                    val position = parentData.S
                    val zIndex = parentData.T
                    u0.V_2.a(scope, placeable)
                    placeable.f0(R0.h_2.c(position, placeable.u), zIndex, null)
                } else {
                    val placeable: u0.W_2 = delegate.a()
                    val position = parentData.S
                    val zIndex = parentData.T
                    u0.V_2.a(scope, placeable)
                    placeable.f0(R0.h_2.c(position, placeable.u), zIndex, layerBlock)
                }
                return Unit
            }
            15 -> {
                val callback = (target as i0_2).q.o()
                // Nothing is sent when q.o() returns null; otherwise the translator is wrapped in
                // w0.L_2 and passed on.
                if (callback != null) {
                    val owner = translator as w0.M_2
                    callback.a(w0.L_2(owner))
                }
                return Unit
            }
            16 -> return x0.u_2.a(target as x0.u_2?, translator as KeyEvent?)
            17 -> {
                val observation = target as Z0_2
                val horizontal = observation.u
                val vertical = observation.v
                val oldX = observation.s
                val oldY = observation.t
                // Each delta is the current value minus the stored one, and it is 0 when either
                // side is missing. For example, stored 10 and current 25 give dx = 15.
                val dx = if (horizontal != null && oldX != null) (horizontal.a.invoke() as Number).toFloat() - oldX else 0.0f
                val dy = if (vertical != null && oldY != null) (vertical.a.invoke() as Number).toFloat() - oldY else 0.0f
                if (dx != 0.0f || dy != 0.0f) {
                    val semanticsId = observation.q
                    val delegate = translator as x0.E_2
                    val virtualId = delegate.w(semanticsId)
                    val focusedNode = delegate.l().e(delegate.n) as b1_2?
                    if (focusedNode != null) {
                        // An IllegalStateException while setting the focused node's screen bounds
                        // is dropped, so the invalidation and scroll recording below still run.
                        try {
                            val nodeInfo = delegate.o
                            if (nodeInfo != null) {
                                val rect = delegate.c(focusedNode)
                                nodeInfo.a.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // ignored
                        }
                    }
                    delegate.d.invalidate()
                    val scrolledNode = delegate.l().e(virtualId) as b1_2?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                // Scroll values are recorded per virtual id only when the scrolled
                                // node has both a semantics node and its c. delegate.s is called
                                // for the same node.
                                if (horizontal != null) {
                                    delegate.q.h(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.r.h(virtualId, vertical)
                                }
                                delegate.s(layoutNode)
                            }
                        }
                    }
                }
                // The current values are stored even when nothing moved, so the next call measures
                // its change from this call.
                if (horizontal != null) {
                    observation.s = horizontal.a.invoke() as Float?
                }
                if (vertical != null) {
                    observation.t = vertical.a.invoke() as Float?
                }
                return Unit
            }
            18 -> {
                val newValue = target as L0.z_2
                val selection = newValue.b
                val state = translator as l0_2
                // The write is skipped only when F0.I_2.a matches the selections and the c fields
                // are equal under ==. Any other difference replaces the state value.
                if (F0.I_2.a(selection, (state.getValue() as L0.z_2).b)) {
                    val composition = (state.getValue() as L0.z_2).c
                    if (newValue.c == composition) {
                        return Unit
                    }
                }
                state.setValue(newValue)
                return Unit
            }
            19 -> {
                val cache = target as h1_2?
                if (cache != null) {
                    val transforms = cache.d
                    val text: F0.f_2?
                    if (transforms.isEmpty()) {
                        text = cache.c
                    } else {
                        val builder = F0.c_2()
                        builder.b(cache.a)
                        val scope = H0_2(builder)
                        val size = transforms.size
                        for (index in 0 until size) {
                            (transforms[index] as c4.k_2).a(scope)
                        }
                        text = builder.c()
                    }
                    // The result is written back into cache.c even when it is null.
                    cache.c = text
                    if (text != null) {
                        return text
                    }
                }
                // A null cache, or a null text, makes the translator the result.
                return translator as F0.f_2?
            }
            else -> {
                // The e of the translator is wrapped in L0.l_2 and passed to the target's u. The
                // result is always true.
                val scope = (target as z0_2).u
                val action = (translator as L0.m_2).e
                scope.a(L0.l_2(action))
                return true
            }
        }
    }
}
