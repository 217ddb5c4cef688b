package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.error.Err
import app.error.Ok
import app.error.Result
import app.install.ui.ListenScene
import app.install.ui.compose
import app.live.LiveController
import app.live.LivePresenter
import app.live.LiveSessionState
import app.live.LiveSessionStore
import app.live.sendTerms
import app.profiles.Profile
import app.recording.LocationSettings
import app.recording.RecordingFiles
import app.recording.RecordingManager
import app.recording.StorageLocation
import app.recording.StorageUsage
import app.recording.StorageUsageTask
import diagnostics.InstallationIdProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import session.SessionSummary
import settings.SettingsRepository
import ui.ExportUi

// What the shell's unwired helpers (AppEventCollector, DeviceIdCheck, StorageLocationHandler, AwaitForeverTask,
// ObserveStateTask, ExportLauncher, SettingsHandlers, TextAndRetentionHandlers,
// TermTranslationSaver, LoadLocationContinuation, ComposableContent) name, joined to the parts
// that do those jobs.

/** App-wide events; AppEventCollector hands each to the container. */
class EventBus {
    val events = MutableSharedFlow<Any>()
}

/** The container's handling of an app event: no part posts any yet, so it is logged. */
suspend fun AppContainer.handleEvent(event: Any) = logger.info("AppContainer", "事件：$event")

/** Hands each value of a flow to the container (AwaitForeverTask's audio events: kind 1). */
internal class ContainerCollector(private val container: AppContainer, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = container.handleEvent(value)
}

/** This installation's id as last resolved ("" until it is), as DeviceIdCheck keeps it in the settings. */
val AppContainer.deviceId: Lazy<String>
    get() = lazyOf((installationIdProvider.value as InstallationIdProvider).last ?: "")

/** An owner of an engine whose activity context ObserveStateTask follows; it takes each state. */
interface EngineObserver {
    val engine: Engine

    /** Takes one state of the engine's activity context. */
    fun onActivityContext(state: Any?)

    interface Engine {
        val activityContextFlow: kotlinx.coroutines.flow.Flow<Any?>
    }
}

/** Saves [location] as SaveStorageLocationJob does, into StorageLocationHandler's states. */
suspend fun LocationSettings.persistStorageLocation(
    location: StorageLocation,
    tier: MutableState<StorageLocation>,
    treeUri: MutableState<String>,
    message: MutableState<String>,
    locationTick: MutableIntState,
) = persist(location, null, tier, treeUri, message, locationTick)

/** Saves the picked folder [uri] as the location. */
suspend fun LocationSettings.persistStorageUri(
    uri: String,
    tier: MutableState<StorageLocation>,
    treeUri: MutableState<String>,
    message: MutableState<String>,
    locationTick: MutableIntState,
) = persist(StorageLocation.SAF_TREE, uri, tier, treeUri, message, locationTick)

private suspend fun LocationSettings.persist(
    location: StorageLocation,
    uri: String?,
    tier: MutableState<StorageLocation>,
    treeUri: MutableState<String>,
    message: MutableState<String>,
    locationTick: MutableIntState,
) {
    when (val result = assignLocation(location, uri)) {
        is Ok -> {
            tier.value = result.value
            treeUri.value = savedTreeUri() ?: ""
            message.value = ""
            locationTick.intValue += 1
        }
        is Err -> {
            tier.value = currentTier()
            message.value = result.error.displayMessage
        }
    }
}

/** [ExportTask] as ExportLauncher starts it. */
internal suspend fun exportTask(
    container: AppContainer,
    sessionId: String,
    format: String,
    exportStatus: MutableState<ExportUi?>,
    sessionList: State<List<SessionSummary>>,
    exportResult: MutableState<ExportedFile?>,
    exportCounter: MutableIntState,
) = ExportTask(container, sessionId, format, exportStatus, sessionList, exportResult, exportCounter).run()

// SettingsHandlers' jobs, each saving one setting (by the type of its value; which kind is which
// setting is not told by the code).

suspend fun saveSceneJob(owner: AppContainer, sceneKey: String) =
    owner.requestClient.settings.setScene(ListenScene.of(sceneKey))

suspend fun summaryToggleJob(owner: AppContainer, enabled: Boolean) = owner.requestClient.settings.saveAutoSummary(enabled)

suspend fun saveDraftLayerJob(owner: AppContainer, enabled: Boolean) = owner.requestClient.settings.setDraftLayer(enabled)

suspend fun saveMaskJob(owner: AppContainer, enabled: Boolean) = owner.requestClient.settings.setMask(enabled)

suspend fun saveFontSizeJob(owner: AppContainer, sizeSp: Float) = owner.requestClient.settings.setFontSize(sizeSp)

suspend fun saveRecordingEnabledJob(owner: AppContainer, enabled: Boolean) = owner.requestClient.settings.setRecordingEnabled(enabled)

suspend fun saveUpdateAutoCheckJob(owner: AppContainer, enabled: Boolean) = owner.requestClient.settings.setUpdateAutoCheck(enabled)

suspend fun applyProfileJob(owner: AppContainer, profile: Profile) = owner.requestClient.settings.setScenePreset(profile.id)

/** The scene preset by its id, written as given ("" = none). */
suspend fun SettingsRepository.saveScenePreset(presetId: String) = setScenePreset(presetId)

/** The notice text, saved and shown in [state]. */
suspend fun saveTextJob(owner: AppContainer, text: String, state: MutableState<*>) {
    owner.setNoticeText(text)
    @Suppress("UNCHECKED_CAST")
    (state as MutableState<Any?>).value = text
}

/** Saves a term's translation in the glossary (replacing [oldTerm]) and hands [onDone] what to tell the user. */
suspend fun saveTranslationJob(owner: AppContainer, oldTerm: String?, term: String, translation: String, onDone: (Any?) -> Unit) =
    onDone(owner.requestClient.glossary.addTerm(oldTerm, term, translation))

// The live session's term settings, as SettingsHandlers' auto-summary switch reaches them: the
// session state (its session.start carries them), sent on through the controller.

val LivePresenter.termSettings: LiveSessionStore get() = store

val LivePresenter.termSink: LiveController get() = controller

fun LivePresenter.render() = publishState()

fun LiveSessionStore.setAutoSummary(enabled: Boolean) {
    current = current.copy(autoSummarizeTerms = enabled)
}

fun LiveSessionStore.current(): LiveSessionState = current

/** The glossary the session names: none (its session.start sends no glossary id). */
val LiveSessionState.glossaryId: String? get() = null

/** Sends the session's terms on. */
fun LiveController.submit(state: LiveSessionState) = scope.launch { sendTerms(state.terms) }

// ComposableContent's parts: a feedback category as a selectable chip.

/** The chip, composed through [composer]. */
fun SelectableRow(selected: Boolean, content: ComposableLambda, composer: Composer) = composer.compose {
    AppRoutes.tabSelectionChip(selected) { content(currentComposer, 1) }
}

/** A composable lambda for [block], built through [composer]'s caller. */
@Suppress("UNUSED_PARAMETER")
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: Composer, changed: Int): ComposableLambda =
    composableLambdaInstance(key, tracked, block)

/** A category's label. */
class PresenterContent(private val model: FeedbackPresenter) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose { itemContent(model) }
}

// LoadLocationContinuation's storage usage: the recordings summed up (StorageUsageTask(1)).

/** The recording files. */
fun RecordingManager.reader(): RecordingFiles = storage

/** The recordings, passed through [task]. */
fun RecordingFiles.load(task: StorageUsageTask): Result<StorageUsage> = listRecordings().map { task(it) as StorageUsage }
