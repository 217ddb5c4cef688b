/*
 * Routes each value collected from a flow to one of several behaviours, chosen by the integer kind
 * given at construction, and reads whatever else it needs from the state and target fields. Those
 * behaviours are predictive back progress, animating or snapping an offset, dispatching
 * interactions to indication nodes, shifting press positions, linking a recording to its session,
 * building an UpdateState from preferences, folding active interactions into a bit mask, and
 * predicate-driven early abort. Each branch casts state, target and the value to its own expected
 * types, so a collector built with the wrong combination fails with a ClassCastException on the
 * first emission.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.lambda

import I.a
import I.d
import androidx.activity.BackEventCompat
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.Preferences
import app.navigation.AppContainer
import app.recording.RecordingUiState
import app.update.PendingInstall
import app.update.UpdateDispatchers
import app.update.UpdateState
import app.update.isSha256Hex
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

/**
 * Flow collector whose behaviour is selected by [kind]; [state] and [target] hold the
 * values captured for that behaviour.
 */
class SwitchCollector : FlowCollector<Any?> {
    /**
     * Selects the branch in emit. Values 0 through 10 have their own branches, and any other value
     * treats emissions as subscription counts.
     */
    val kind: Int
    val state: Any?
    val target: Any?

    constructor(state: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.state = state
        this.target = target
    }

    /**
     * Always builds a kind 6 collector. Only lastKey and appContainer are kept, as state and
     * target.
     */
    constructor(lastKey: Ref.ObjectRef<Pair<String, String>?>, scope: CoroutineScope, appContainer: AppContainer) {
        this.kind = 6
        this.state = lastKey
        this.target = appContainer
    }

    // Emits START once, on the first subscription count above zero.
    suspend fun onSubscriptionCount(count: Int) {
        // A count of zero or less does nothing. The flag in state lets START go out once only:
        // counts 0, 1, 2, 0, 1 emit a single START, at the first 1.
        if (count > 0) {
            val started = state as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    // Stores the link between a recording and its session once per distinct pair.
    suspend fun onRecordingState(uiState: RecordingUiState) {
        // Returning early leaves lastKey untouched, so a later state carrying both values is still
        // handled.
        val sessionId = uiState.sessionId ?: return
        val recording = uiState.recording ?: return
        val key = Pair(sessionId, recording.displayName)
        val lastKey = state as Ref.ObjectRef<Pair<String, String>?>
        // Pair equality compares both strings, so a repeated session and display name pair skips
        // the database call.
        if (lastKey.element == key) return
        val appContainer = target as AppContainer
        // A failure from requestClient or the DAO is logged and lastKey is not updated, so the
        // same pair is tried again on the next emission.
        runCatching {
            val dao = appContainer.requestClient().sessions.database.sessionDao()
            dao.linkRecording(recording.displayName, sessionId)
        }.onSuccess { affected ->
            lastKey.element = key
            // The session id is logged as its first 8 characters plus its length, so a
            // 36-character id shows 8 characters followed by "(36)". An empty id logs a
            // placeholder. A result of zero affected rows logs a different message but still
            // counts as linked.
            appContainer.logger.info(
                "Recording",
                if (affected > 0) {
                    "已把录音 ${recording.id} 记到会话 " +
                        (if (sessionId.isNotEmpty()) "${sessionId.take(8)}…(${sessionId.length})" else "<无>")
                } else {
                    "录音 ${recording.id} 没有对应的会话记录（会话可能已被删除）"
                }
            )
        }.onFailure {
            appContainer.logger.error("Recording", "录音与会话的对应关系落库失败", it)
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Every back event marks predictive back as active and copies the gesture progress.
            // BackGestureHandler collects with this kind and clears the flag once collection ends
            // or is cancelled.
            0 -> {
                val backEvent = value as BackEventCompat
                (state as MutableState<Boolean>).value = true
                (target as MutableFloatState).floatValue = backEvent.progress
            }
            1 -> {
                val targetValue = value as Offset
                val node = state as D.i_2
                val animatable = node.K
                // Animates only when both offsets are specified and their y values differ.
                // Otherwise it snaps. For example, going from (0, 10) to (5, 10) snaps even though
                // x changes. The animation is launched in the target scope, so emit does not wait
                // for it to finish.
                if (animatable.value.isSpecified && targetValue.isSpecified && animatable.value.y != targetValue.y) {
                    (target as CoroutineScope).launch {
                        node.K.animateTo(targetValue)
                    }
                } else {
                    animatable.snapTo(targetValue)
                }
            }
            // Same animate-or-snap rule as kind 1, but the Animatable is held directly in state.
            2 -> {
                val targetValue = value as Offset
                val animatable = state as Animatable<Offset, *>
                if (animatable.value.isSpecified && targetValue.isSpecified && animatable.value.y != targetValue.y) {
                    (target as CoroutineScope).launch {
                        animatable.animateTo(targetValue)
                    }
                } else {
                    animatable.snapTo(targetValue)
                }
            }
            3 -> {
                val interaction = value as Interaction
                val node = state as I.v_2
                if (interaction is PressInteraction.Press) {
                    // On a press, the container is created on the first press and cached in the
                    // node. The host view it returns is started with the press and the node's
                    // current values. The view is then stored so that a later Release or Cancel
                    // can call d on it.
                    val rippleNode = node as I.a_2
                    var container = rippleNode.x
                    if (container == null) {
                        container = I.C_2.a(rippleNode.w)
                        rippleNode.x = container
                    }
                    val rippleHostView = container!!.a(rippleNode)
                    rippleHostView.b(
                        interaction,
                        rippleNode.s,
                        rippleNode.A,
                        rippleNode.B,
                        (rippleNode.u.value as Color).value,
                        (rippleNode.v.value as I.i_2).d,
                        rippleNode.C
                    )
                    rippleNode.y.value = rippleHostView
                } else if (interaction is PressInteraction.Release) {
                    ((node as I.a_2).y.value as I.u_2?)?.d()
                } else if (interaction is PressInteraction.Cancel) {
                    ((node as I.a_2).y.value as I.u_2?)?.d()
                } else {
                    // Interactions that are not presses go to node.r together with the collector's
                    // scope.
                    node.r.d(interaction, target as CoroutineScope)
                }
            }
            4 -> {
                val interaction = value as Interaction
                val node = state as I.y_2
                // Press interactions are routed by node.L. Any other interaction goes to an object
                // that is created once, cached in I_3 and reused afterwards.
                if (interaction is PressInteraction) {
                    if (node.L) {
                        node.Y0(interaction)
                    } else {
                        node.M.a(interaction)
                    }
                } else {
                    var stateLayer = node.I_3
                    if (stateLayer == null) {
                        stateLayer = I.F_2(node.H, node.E)
                        w0.f_2.n(node)
                        node.I_3 = stateLayer
                    }
                    stateLayer.d(interaction, target as CoroutineScope)
                }
            }
            5 -> {
                // Re-emits press interactions shifted by the mapper's offset.
                var interaction = value as Interaction
                val mapper = target as K.n_2
                // Each press is replaced by a copy shifted by Offset(mapper.a). The original is
                // recorded in mapper.b so that its Cancel or Release can be rewritten to point at
                // the shifted copy.
                if (interaction is PressInteraction.Press) {
                    val shifted = PressInteraction.Press(interaction.pressPosition + Offset(mapper.a))
                    mapper.b[interaction] = shifted
                    interaction = shifted
                } else if (interaction is PressInteraction.Cancel) {
                    // If the original press is not in the map, the Cancel passes through
                    // unchanged. Removing the entry means each mapping is used at most once.
                    val press = mapper.b.remove(interaction.press) as PressInteraction.Press?
                    if (press != null) {
                        interaction = PressInteraction.Cancel(press)
                    }
                } else if (interaction is PressInteraction.Release) {
                    val press = mapper.b.remove(interaction.press) as PressInteraction.Press?
                    if (press != null) {
                        interaction = PressInteraction.Release(press)
                    }
                }
                (state as FlowCollector<Interaction>).emit(interaction)
            }
            6 -> onRecordingState(value as RecordingUiState)
            7 -> {
                val preferences = value as Preferences
                // A missing skipped version code becomes 0, and a missing last check time becomes
                // 0L.
                val latestVersionCode = preferences[UpdateDispatchers.SKIPPED_VERSION_CODE] ?: 0
                val lastCheckedAt = preferences[UpdateDispatchers.LAST_CHECKED_AT] ?: 0L
                var pendingInstall: PendingInstall? = null
                val versionName = preferences[UpdateDispatchers.PENDING_VERSION_NAME]?.takeIf { !it.isBlank() }
                // A pending install is built only when every field is present and valid: a
                // non-blank name, a version code, a non-blank APK path, a size above zero and a
                // digest accepted by isSha256Hex. A stored size of 0 therefore yields no pending
                // install. The mandatory flag defaults to false.
                if (versionName != null) {
                    val versionCode = preferences[UpdateDispatchers.PENDING_VERSION_CODE]
                    if (versionCode != null) {
                        val apkUrl = preferences[UpdateDispatchers.PENDING_APK_PATH]?.takeIf { !it.isBlank() }
                        if (apkUrl != null) {
                            val apkSize = preferences[UpdateDispatchers.PENDING_APK_SIZE]?.takeIf { it > 0L }
                            if (apkSize != null) {
                                val sha256 = preferences[UpdateDispatchers.PENDING_SHA256]?.takeIf { isSha256Hex(it) }
                                if (sha256 != null) {
                                    val mandatory = preferences[UpdateDispatchers.PENDING_MANDATORY] ?: false
                                    pendingInstall = PendingInstall(versionCode, versionName, apkUrl, mandatory, apkSize, sha256)
                                }
                            }
                        }
                    }
                }
                (state as FlowCollector<UpdateState>).emit(UpdateState(latestVersionCode, lastCheckedAt, pendingInstall))
            }
            8 -> {
                val interaction = value as Interaction
                val interactions = state as MutableObjectList<Interaction>
                // State holds the interactions still active. Each end event removes the start
                // event it refers to. Other interaction types leave the list unchanged but still
                // cause the mask to be recomputed.
                if (interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus || interaction is PressInteraction.Press) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }
                // Folds the still active interactions into a bit mask.
                var mask = 0
                interactions.forEach {
                    if (it is HoverInteraction.Enter) {
                        mask = mask or 2
                    } else if (it is FocusInteraction.Focus) {
                        mask = mask or 1
                    } else if (it is PressInteraction.Press) {
                        mask = mask or 4
                    }
                }
                (target as z.A0_2).a.i(mask)
            }
            9 -> {
                // Values are forwarded while the predicate holds. The first failing value is not
                // forwarded, and the flow is aborted with this collector as owner.
                if ((state as suspend (Any?) -> Boolean)(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            10 -> {
                // Values that fail the predicate are ignored. The first match is stored and ends
                // collection, and if nothing matches the reference keeps its earlier value.
                if ((state as suspend (Any?) -> Boolean)(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> onSubscriptionCount((value as Number).toInt())
        }
    }
}
