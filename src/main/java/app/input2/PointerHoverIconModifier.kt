/*
 * Tracks which hover-icon nodes the pointer is over and decides whose icon the platform
 * pointer-icon service shows. On the Main pass, Enter marks the node as hovered and sets its icon
 * unless a hovered descendant already has it. Exit, detach and cancel clear the mark and pass the
 * icon back to a hovered ancestor, or reset it to the default. Nodes find each other by traversing
 * nodes that share traverseKey, and overrideActive lets an ancestor's icon beat its descendants'.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.input2

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.platform.LocalPointerIconService
import androidx.compose.ui.unit.IntSize

internal class PointerHoverIconModifier : Modifier.Node(), PointerInputModifierNode,
    CompositionLocalConsumerModifierNode, TraversableNode {

    /**
     * When true, this node's icon wins over hovered descendants, and requestIconUpdate skips
     * checking them.
     */
    var overrideActive = false

    /**
     * Icon this node shows; null ends up as PointerIcon.Default in updateIcon.
     */
    var fallbackIcon: PointerIcon? = null

    // True while the pointer is inside this node's bounds.
    var pendingRefresh = false

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        // Events on other passes are ignored, so each Enter or Exit is handled once.
        if (pass != PointerEventPass.Main) return
        if (pointerEvent.type == PointerEventType.Enter) {
            pendingRefresh = true
            requestIconUpdate()
        } else if (pointerEvent.type == PointerEventType.Exit) {
            flushPendingIcon()
        }
    }

    override fun onDetach() {
        flushPendingIcon()
    }

    override fun onCancelPointerInput() {
        flushPendingIcon()
    }

    override val traverseKey: Any =
        "androidx.compose.ui.input.pointer.PointerHoverIcon"

    fun updateIcon() {
        // An ancestor under the pointer that overrides its descendants wins over this node's icon.
        var overridingAncestor: PointerHoverIconModifier? = null
        traverseAncestors {
            // The loop keeps reassigning, so the match found farthest up the tree is used.
            if (it.overrideActive && it.pendingRefresh) {
                overridingAncestor = it
            }
            true
        }
        val hoverIcon = overridingAncestor?.fallbackIcon ?: fallbackIcon
        // With no pointer icon service provided, nothing is set.
        currentValueOf(LocalPointerIconService)?.let { pointerIconService ->
            pointerIconService.setIcon(hoverIcon ?: PointerIcon.Default)
        }
    }

    fun requestIconUpdate() {
        var hasIconRights = true
        if (!overrideActive) {
            // A non-overriding node gives way to any hovered descendant; the walk stops at the
            // first one found.
            traverseDescendants {
                if (it.pendingRefresh) {
                    // A descendant under the pointer already owns the icon.
                    hasIconRights = false
                    TraverseDescendantsAction.CancelTraversal
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
        }
        if (hasIconRights) {
            updateIcon()
        }
    }

    fun flushPendingIcon() {
        // A second Exit, or a detach after Exit, does nothing.
        if (!pendingRefresh) return
        pendingRefresh = false

        // The flag is still cleared on a detached node, but no traversal runs.
        if (!isAttached) return

        var ancestor: PointerHoverIconModifier? = null
        traverseAncestors {
            // Takes the nearest hovered ancestor, then lets any hovered overriding ancestor
            // farther up replace it. For example, with a hovered parent and a hovered, overriding
            // grandparent, the grandparent is chosen.
            if (it.pendingRefresh && (ancestor == null || it.overrideActive)) {
                ancestor = it
            }
            true
        }
        // The chosen ancestor's updateIcon still checks for overriders above it; with no hovered
        // ancestor the icon resets to the default.
        ancestor?.updateIcon() ?: run {
            currentValueOf(LocalPointerIconService)?.let { pointerIconService ->
                pointerIconService.setIcon(PointerIcon.Default)
            }
        }
    }
}
