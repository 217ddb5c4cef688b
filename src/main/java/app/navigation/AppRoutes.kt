/*
 * Builds the app's Compose root: a navigation host whose current route comes from its back stack,
 * framed by a shell that shows the four navItems tabs as a bottom bar on compact widths or a side
 * rail on wider ones, with the update overlay drawn over everything. Each route collects flows
 * from the shared AppContainer, keeps local remembered state, and launches repository or service
 * calls on a coroutine scope. Several routes bump an integer reload key after a write so that
 * effects keyed on it read their data again. Fold posture combines the hinge-angle sensor with the
 * window's folding feature to decide whether a hinge band is drawn below the content. AppRoutes
 * and the lowercase internal functions give other files access to these private routes under other
 * names.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.ui.language.CornerTokens
import app.ui.language.LayoutDefaults
import app.ui.language.Dimens
import app.ui.language.ThemeAccessors
import app.ui.language.TypeTokens
import app.ui.language.rememberMotionSpecs
import app.auth3.AuthPresenter
import app.auth3.AuthScreen
import app.auth3.AuthSessionExpiredNotice
import app.auth2.LoggedIn
import app.auth2.LoggedOut
import app.account.AccountScreen
import app.account.ShopScreen
import app.account.ShopUiState
import app.feedback2.AccountInfo
import app.glossary2.GlossarySubscribeNotice
import app.glossary2.AssistantScreen
import app.notice.NoticeResult
import app.history.id
import app.history.of
import app.install.ui.SceneSelection
import app.install.ui.ThemeMode
import app.recording.currentLocation
import app.recording.currentPath
import app.recording.setCustomDirectory
import app.recording.setLocation
import androidx.compose.ui.platform.LocalView
import app.notice.NoticeParser
import app.live.finalSegments
import app.live.revision
import app.live.ui.LiveScreen
import app.history.HistoryScreen
import app.history.HistoryPlaybackUi
import app.history.HistoryExportUi
import app.history.HistoryMessage
import app.install.ui.NoticeSettingsUi
import app.install.ui.RecordingSettingsUi
import app.install.ui.SettingsScreen
import app.install.ui.SettingsState
import app.install.ui.UpdateSettingsUi
import app.install.ui.UpdateOverlay
import app.recording.LocationSettings
import app.recording.RetentionPolicy
import app.recording.StorageUsage
import app.playback.PlaybackController
import app.recording.RecordingStorage

/**
 * 应用根与路由。
 *
 * 主界面按窗口宽度在底部导航栏与侧边导航轨间切换，搭载翻译、历史、AI 助手与账号选项卡；
 * 设置、订阅商店与登录页为独立路由。未登录时账号选项卡直接显示登录流程。
 */

/** 选项卡模型，顺序即展示顺序：翻译 → 历史 → AI 助手 → 账号。 */
val navItems: List<NavItem> = listOf(
    NavItem("live", "翻译", Icons.Filled.PlayArrow),
    NavItem("history", "历史", Icons.AutoMirrored.Filled.List),
    NavItem("glossary", "AI 助手", Icons.Filled.Face),
    NavItem("account", "账号", Icons.Filled.Person),
)

@Composable
fun TranslateApp(app: AppContainer) {
    // The host starts on the live tab and also treats "live" as the current route until its back
    // stack reports an entry.
    TranslateNavHost(app, "live")
    // The update dialogs show over every route.
    UpdateOverlay(app.updates)
}

/**
 * Shows the account summary for a LoggedIn state; any other auth state renders the sign-in flow in
 * place. The two callbacks reach only the account screen.
 */
@Composable
private fun AccountRoute(app: AppContainer, onOpenSettings: () -> Unit, onOpenShop: () -> Unit) {
    val authState by app.auth.authState.collectAsState()
    // 已登录即在账号选项中直接显示该登录账户；未登录才显示登录/注册流程。
    val loggedIn = authState as? LoggedIn
    // Returning here means the entitlement collection and the account-info load below begin only
    // once a signed-in state appears.
    if (loggedIn == null) {
        AuthRoute(app)
        return
    }
    val entitlement by app.auth.entitlement.collectAsState()
    // Keyed on Unit, so the load runs once each time this route enters composition, not on every
    // recomposition or entitlement change.
    LaunchedEffect(Unit) { app.auth.loadAccountInfo() }
    val info = loggedIn.info
    // 邮箱：登录态优先，否则取账户信息
    val email = loggedIn.email ?: info?.email
    // Counts as verified only when account info exists and its status, trimmed and lowercased, is
    // in AccountInfo.verifiedStatuses. A missing info or a null status is treated as unverified.
    val emailVerified = info != null && info.emailStatus?.trim()?.lowercase() in AccountInfo.verifiedStatuses
    val plan = info?.plan
    val quotaMs = entitlement.quotaMs

    // 额度按 UTC 自然月重置：下月 1 日
    val resetDate = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneOffset.UTC).toLocalDate()
        .plusMonths(1).withDayOfMonth(1)

    // The paid flag checks the lowercased plan against paidMemberships. The subtitle joins the
    // plan and the verification text with " · " and drops a null plan. A plan P gives "P · 邮箱已验证",
    // and no plan gives only "邮箱未验证". The reset text uses the date computed above: plusMonths runs
    // before withDayOfMonth(1), so the result is always day 1 of the following month, and December
    // rolls into January.
    AccountScreen(
        email,
        plan?.lowercase() in AccountInfo.paidMemberships,
        listOfNotNull(plan, if (emailVerified) "邮箱已验证" else "邮箱未验证").joinToString(" · "),
        quotaMs,
        "${resetDate.monthValue} 月 ${resetDate.dayOfMonth} 日重置",
        onOpenSettings,
        onOpenShop,
    )
}

/**
 * Feeds the assistant screen with glossary terms, settings, the live transcript's final-segment
 * count and the sign-in state. Its handlers launch on a scope tied to this composition, so
 * unfinished calls are cancelled when the route leaves.
 */
@Composable
private fun AssistantRoute(app: AppContainer, onMessage: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val terms by app.repositories.glossary.observeTerms().collectAsState(initial = emptyList())
    val settings by app.repositories.settings.settings.collectAsState(initial = null)
    val authState by app.auth.authState.collectAsState()
    val liveState by app.livePresenter.state.collectAsState()
    var notice by remember { mutableStateOf<GlossarySubscribeNotice?>(null) }
    // 助手上下文：沿用账户信息中的自定义上下文，空白视为未设置
    val customContext = (app.auth.sessionState.value as? LoggedIn)?.info?.customContext
        ?.takeUnless { it.isBlank() } ?: ""
    // Until settings load, auto-summary shows as off. Adding a term sends the repository's
    // returned text to onMessage. Deleting removes the term from storage and then from the live
    // presenter's phrases, in that order, within one coroutine. Subscribing stores the returned
    // notice, which the screen can replace or clear through onNotice.
    AssistantScreen(
        terms,
        customContext,
        2000,
        settings?.autoSummary ?: false,
        liveState.finalSegments.size,
        authState.isSignedIn,
        { source, target, note ->
            scope.launch { onMessage(app.repositories.glossary.addTerm(source, target, note)) }
        },
        { term -> scope.launch { app.repositories.glossary.repository.deleteTerm(term); app.livePresenter.removePhrase(term) } },
        { termId -> scope.launch { notice = app.repositories.glossary.subscribe(termId) } },
        SettingsHandlers(scope, app, 1),
        notice = notice,
        onNotice = { notice = it },
    )
}

@Composable
private fun AuthRoute(app: AppContainer) {
    // Remembered per container, so the presenter and its form state survive recomposition but
    // start fresh each time the route re-enters composition. A successful sign-in goes to
    // app.auth.onSignedIn, and the nav host watches that state to pop this route.
    val presenter = remember(app) {
        AuthPresenter(app.authApi.value, app.scope, app.clock, app.logger) { result ->
            app.auth.onSignedIn(result)
        }
    }
    val ui by presenter.state.collectAsState()
    val authState by app.auth.authState.collectAsState()
    Column(Modifier) {
        // 会话过期：在登录页顶部说明最近一次失败
        val error = (authState as? LoggedOut)?.error
        // The expiry notice appears only for a LoggedOut state that carries an error; any other
        // state shows just the form.
        if (error != null) {
            AuthSessionExpiredNotice(error.displayMessage())
        }
        AuthScreen(ui, presenter::onEvent)
    }
}

@Composable
private fun HingeBand(thickness: Dp = Dimens.xxl) {
    // A full-width strip in the divider colour with a rectangular shape; its height is the
    // thickness passed in.
    Box(
        Modifier.fillMaxWidth().height(thickness).background(ThemeAccessors.colors.divider, RectangleShape),
    )
}

/**
 * Drives the session list and at most one open session. openId selects which session's lines and
 * recording are loaded. reloadKey is a counter bumped after exports, deletes and activity results,
 * so the open check and the playback UI are recomputed.
 */
@Composable
internal fun historyRoute(app: AppContainer) {
    val scope = rememberCoroutineScope()
    val sessions by app.repositories.sessions.observeSessions().collectAsState(initial = emptyList())
    var openId by remember { mutableStateOf<String?>(null) }
    // The lines flow is rebuilt only when openId changes. With nothing open, a remembered flow of
    // one empty list stands in, so lines reads as empty.
    val linesFlow = remember(openId) { openId?.let { app.repositories.sessions.observeLines(it) } }
        ?: remember { flowOf(emptyList()) }
    val lines by linesFlow.collectAsState(initial = emptyList())
    val settings by app.repositories.settings.settings.collectAsState(initial = null)
    // The message and the pending export are held as MutableState objects, not only as delegated
    // vars, because the save-as handler receives these holders and writes through them.
    val messageState = remember { mutableStateOf<HistoryMessage?>(null) }
    var message by messageState
    val pendingExportState = remember { mutableStateOf<PendingExport?>(null) }
    var pendingExport by pendingExportState
    var playbackUi by remember { mutableStateOf(HistoryPlaybackUi()) }
    // Kept as a state holder for the same reason: the save-as handler bumps the reload counter
    // through it.
    val reloadKeyState = remember { mutableIntStateOf(0) }
    var reloadKey by reloadKeyState

    // 单活回放引擎，离开历史页时释放
    val view = LocalView.current
    // Keyed on app, so one controller is created per composition of this route. Its scope is the
    // route scope moved to Dispatchers.Main; it shares that scope's job and is cancelled when the
    // route leaves.
    val playback = remember(app) {
        PlaybackController(SceneHolder(view), scope + Dispatchers.Main, app.clock, app.logger, app.repositories.sessions, app.recording.storage)
    }
    // Releasing on dispose frees the single playback engine whenever the history route leaves
    // composition.
    DisposableEffect(playback) { onDispose { playback.release() } }
    val playbackState by playback.state.collectAsState()

    // A message is cleared on every open; a reload keeps it (an export's outcome shows after it).
    LaunchedEffect(openId) { message = null }
    // This effect reads the session list as it stands when
    // the effect starts, so a vanished session is only noticed once openId or reloadKey changes.
    // In that case it falls back to the list instead of preparing playback.
    LaunchedEffect(openId, reloadKey) {
        val id = openId ?: return@LaunchedEffect
        // 打开的会话已不存在时回到列表
        if (sessions.none { it.id == id }) {
            openId = null
            return@LaunchedEffect
        }
        // Playback is prepared only for a session still in the list. Deleting the open session
        // through this screen clears openId first, so this check matters when a session disappears
        // some other way.
        playback.prepare(id)
    }
    // playbackUi is rebuilt when reloadKey, openId or the playback state changes (the prepared
    // recording, play/pause and position show as they come).
    LaunchedEffect(reloadKey, openId, playbackState) {
        // With nothing open, firstOrNull gives null, and settings may still be null before
        // loading; HistoryPlaybackUi.of receives both as they are.
        playbackUi = HistoryPlaybackUi.of(playbackState, sessions.firstOrNull { it.id == openId }, settings)
    }

    // The share result clears the pending export before completing it, so a later result finds
    // nothing to complete. complete is told only whether the result code was RESULT_OK, and its
    // returned message is shown. reloadKey is bumped even when nothing was pending.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val export = pendingExport
        pendingExport = null
        if (export != null) {
            message = app.exports.complete(export, result.resultCode == Activity.RESULT_OK)
        }
        reloadKey++
    }

    // Save elsewhere: the system's create-document picker, then the export's text written to the
    // picked document (the route graph's save handler); the export stays pending for sharing.
    val saveAsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        NavGraphHandler(0, app, pendingExportState, messageState, reloadKeyState)(result)
    }

    val selected = sessions.firstOrNull { it.id == openId }
    // Font size is clamped to 18–56 sp: a stored 12 shows as 18 and a stored 60 as 56. Before
    // settings load, the subtitle token's size is used.
    val fontSize = settings?.let { it.fontSizeSp.coerceIn(18f, 56f) } ?: TypeTokens.subtitle.value

    // The positional handlers, in order, open a session, close it, prepare an export and delete a
    // session.
    HistoryScreen(
        sessions,
        selected,
        lines,
        fontSize,
        { openId = it },
        { openId = null },
        { sessionId, format ->
            scope.launch {
                // The session is looked up in the list as it was when the handler ran. An unknown
                // id sets pendingExport to null, which also hides the export UI below.
                val session = sessions.firstOrNull { it.id == sessionId }
                pendingExport = session?.let { app.exports.prepare(it, format) }
                reloadKey++
            }
        },
        { sessionId ->
            scope.launch {
                app.repositories.sessions.delete(sessionId)
                // Closing the deleted session before the reload means the open-session check never
                // sees the vanished id from this path.
                if (openId == sessionId) openId = null
                reloadKey++
            }
        },
        message = message,
        playbackUi = playbackUi,
        exportUi = pendingExport?.let { HistoryExportUi(it.fileName, it.mimeType) },
        onSaveExportAs = {
            pendingExport?.let { saveAsLauncher.launch(app.exports.saveAsIntent(it)) }
        },
        onShareExport = {
            pendingExport?.let { exportLauncher.launch(app.exports.intentFor(it)) }
        },
        onPlayPause = { playback.togglePlayPause(playbackState) },
        onSeek = { playback.seekTo(it) },
    )
}

/**
 * Wires the shared live presenter to this route. Three callbacks are installed while the route is
 * composed and set back to null on dispose, so the presenter holds them only during that time.
 * Quota and plan are pushed when the entitlement's values change, and notices are applied only
 * after the presenter reports ready.
 */
@Composable
private fun LiveRoute(
    app: AppContainer,
    onOpenSettings: () -> Unit,
    onMessage: (String) -> Unit,
    onRequireAuth: () -> Unit,
    onRequireShop: () -> Unit,
) {
    val presenter = app.livePresenter
    // Each effect is keyed on the presenter alone, so the callbacks installed at first composition
    // stay in place until the presenter changes or the route leaves, even if later recompositions
    // pass new lambdas.
    DisposableEffect(presenter) {
        presenter.onRequireAuth = onRequireAuth
        onDispose { presenter.onRequireAuth = null }
    }
    DisposableEffect(presenter) {
        presenter.onRequireShop = onRequireShop
        onDispose { presenter.onRequireShop = null }
    }
    DisposableEffect(presenter) {
        presenter.onMessage = onMessage
        onDispose { presenter.onMessage = null }
    }
    val entitlement by app.auth.entitlement.collectAsState()
    // Each effect reruns only when its own value changes, so a quota change does not resend the
    // plan, and the reverse.
    LaunchedEffect(entitlement.quotaMs) { presenter.updateQuota(entitlement.quotaMs) }
    LaunchedEffect(entitlement.productId) { presenter.updatePlan(entitlement.productId) }
    val noticeText by app.noticeText.collectAsState(initial = null)
    val noticeCode by app.noticeCode.collectAsState(initial = null)
    val liveState by presenter.state.collectAsState()
    var ready by remember { mutableStateOf(false) }
    // awaitReady suspends until the presenter is ready. ready then flips once, which releases the
    // two effects below.
    LaunchedEffect(Unit) {
        presenter.awaitReady()
        ready = true
    }
    // Keyed on both values, so text set before readiness is applied as soon as ready flips, and
    // later changes are applied directly. Null text is passed through as well.
    LaunchedEffect(noticeText, ready) {
        if (ready) presenter.applyNotice(noticeText)
    }
    LaunchedEffect(liveState.revision) {
        // Revisions that arrive before readiness are skipped rather than queued. Each later
        // revision is synced together with the current notice text.
        if (ready) app.syncLiveRevision(liveState.revision, noticeText)
    }
    // 通知文本解析后仅“需展示”的结果显示在翻译页顶部
    val noticeMessage = remember(noticeText, noticeCode) {
        // Null text, text the parser rejects, or a resolution other than Show all produce no
        // message. noticeCode only takes part in the resolve step.
        val text = noticeText
        if (text != null) {
            val parsed = NoticeParser.parse(text)
            if (parsed != null) {
                (NoticeParser.resolve(parsed, noticeCode) as? NoticeResult.Show)?.message
            } else {
                null
            }
        } else {
            null
        }
    }
    LaunchedEffect(noticeMessage) {
        // The message is logged once per distinct value, because the effect reruns only when the
        // resolved text changes.
        if (noticeMessage != null) Log.i("LiveRoute", noticeMessage)
    }
    val recordingState by app.recording.state.collectAsState()

    Column(Modifier.fillMaxSize()) {
        if (noticeMessage != null) {
            Text(
                noticeMessage,
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // weight(1f) gives the live screen whatever height is left after the optional notice line.
        Box(Modifier.weight(1f)) {
            LiveScreen(
                presenter,
                recordingState = recordingState,
                quotaMs = entitlement.quotaMs,
                onOpenShop = onRequireShop,
            )
        }
    }
}

/**
 * Turns settings, auth, update status and recording state into the settings screen's UI models,
 * and sends each change back through the settings repository, location settings or the update
 * service. Writes launch on the scope passed in by the host, not one tied to this route, so a
 * write started just before leaving still runs. reloadKey re-reads storage usage and path after
 * retention or location changes.
 */
@Composable
private fun SettingsRoute(app: AppContainer, scope: CoroutineScope, onBack: () -> Unit, onOpenHelp: () -> Unit) {
    val settings by app.repositories.settings.settings.collectAsState(initial = null)
    val authState by app.auth.authState.collectAsState()
    val updateStatus by app.updates.status.collectAsState()
    var recordingUsage by remember { mutableStateOf<StorageUsage?>(null) }
    var recordingPath by remember { mutableStateOf<String?>(null) }
    var reloadKey by remember { mutableIntStateOf(0) }
    val recordingState by app.recording.state.collectAsState()
    LaunchedEffect(reloadKey) {
        recordingUsage = app.recording.storage.usage()
        recordingPath = app.recording.storage.currentPath()
    }
    val context = LocalContext.current
    // The preferences handle is remembered across recompositions, and LocationSettings reads it
    // through a lambda.
    val preferences = remember { context.getSharedPreferences("recording-location", Context.MODE_PRIVATE) }
    // 录音存储位置：偏好读写与存储卷解析
    val locationSettings = remember(app) {
        // Keyed on app. This builds its own RecordingStorage instance, distinct from
        // app.recording.storage, which supplies the usage, path and label shown. The reload after
        // a location change refreshes those values.
        LocationSettings(
            { preferences },
            RecordingStorage(
                context,
                VolumeProvider(context),
                { System.currentTimeMillis() },
                { UUID.randomUUID().toString() },
            ),
        )
    }
    // Read once at first composition and refreshed only by the two location handlers below after a
    // successful change.
    var location by remember { mutableStateOf(locationSettings.currentLocation()) }
    var locationPath by remember { mutableStateOf(locationSettings.currentPath()) }
    var locationError by remember { mutableStateOf<String?>(null) }
    val noticeText by app.noticeText.collectAsState(initial = null)
    val noticeCode by app.noticeCode.collectAsState(initial = null)

    val fontSize = settings?.let { it.fontSizeSp.coerceIn(18f, 56f) } ?: TypeTokens.subtitle.value
    val loggedIn = authState as? LoggedIn
    // Until settings load, the draft layer shows as on, the mask as off, the theme follows the
    // system, and the scene is "classroom".
    val settingsState = SettingsState(
        fontSize,
        settings?.draftLayer ?: true,
        settings?.mask ?: false,
        settings?.themeMode ?: ThemeMode.SYSTEM,
        settings?.sceneId ?: "classroom",
        loggedIn?.email,
        authState.isSignedIn,
    )

    // 导出目录用量：统计 files/exports 下的文件数、总字节与最早/最新修改时间，失败时视为空
    val exports = app.exports
    // This runs on every recomposition, on the composing thread, and creates the directory if it
    // is absent. A null listing counts as no files. For example, files of 10 and 30 bytes give 2
    // files and 40 bytes, along with the older and newer modification times. With no files, both
    // times are 0, and any exception gives StorageUsage.EMPTY.
    val exportUsage = runCatching {
        val dir = File(exports.context.filesDir, "exports")
        dir.mkdirs()
        val files = dir.listFiles()?.filter { it.isFile } ?: emptyList()
        StorageUsage(
            files.size,
            files.sumOf { it.length() },
            files.minOfOrNull { it.lastModified() } ?: 0L,
            files.maxOfOrNull { it.lastModified() } ?: 0L,
        )
    }.getOrDefault(StorageUsage.EMPTY)

    // Until settings load, saving recordings shows as on, and a null retention key goes to
    // RetentionPolicy.fromKey unchanged. Usage and path stay null until the first storage read
    // completes.
    val recordingUi = RecordingSettingsUi(
        settings?.recordingEnabled ?: true,
        RetentionPolicy.fromKey(settings?.retentionPolicyKey),
        app.recording.storage.locationLabel(),
        recordingUsage,
        recordingPath,
        recordingState.isRecording,
        recordingState.statusText,
        recordingState.droppedFrames,
        location,
        locationError,
        exportUsage,
        null,
    )
    // A missing notice text appears as an empty field.
    val noticeUi = NoticeSettingsUi(noticeText ?: "", noticeCode)
    // Auto-check and Wi-Fi-only show as on until settings load. The install-permission check is
    // repeated on every recomposition.
    val updateUi = UpdateSettingsUi(
        settings?.updateAutoCheck ?: true,
        settings?.updateWifiOnly ?: true,
        "0.4.1（5）",
        updateStatus,
        app.updates.needsInstallPermission(),
    )

    // The first positional handlers, in order, set font size, draft layer, mask, theme mode and
    // scene. The notice text handler writes to app.setNoticeText, which feeds the same noticeText
    // flow the live route applies.
    SettingsScreen(
        settingsState,
        onBack,
        { size -> scope.launch { app.repositories.settings.setFontSize(size) } },
        { enabled -> scope.launch { app.repositories.settings.setDraftLayer(enabled) } },
        { enabled -> scope.launch { app.repositories.settings.setMask(enabled) } },
        { mode -> scope.launch { app.repositories.settings.setThemeMode(mode) } },
        { sceneId -> scope.launch { app.repositories.settings.setScene(sceneId) } },
        onSignOut = { app.auth.signOut() },
        recording = recordingUi,
        update = updateUi,
        onSaveLocalChange = { enabled -> scope.launch { app.repositories.settings.setRecordingEnabled(enabled) } },
        onRetentionChange = { policy ->
            scope.launch {
                app.repositories.settings.setRetentionPolicy(policy)
                // The bump comes after the policy is saved, so storage usage and path are read
                // again under the new policy.
                reloadKey++
            }
        },
        onStorageLocationChange = { target ->
            scope.launch {
                // A failure keeps the previous location and shows the exception's message, which
                // may be null. A success re-reads location and path, clears the error and reloads
                // usage.
                runCatching { locationSettings.setLocation(target) }
                    .onSuccess {
                        location = locationSettings.currentLocation()
                        locationPath = locationSettings.currentPath()
                        locationError = null
                        reloadKey++
                    }
                    .onFailure { locationError = it.message }
            }
        },
        onFolderPicked = { uri ->
            scope.launch {
                // A folder chosen in the picker gets the same success and failure handling as a
                // location change.
                runCatching { locationSettings.setCustomDirectory(uri) }
                    .onSuccess {
                        location = locationSettings.currentLocation()
                        locationPath = locationSettings.currentPath()
                        locationError = null
                        reloadKey++
                    }
                    .onFailure { locationError = it.message }
            }
        },
        onAutoCheckChange = { enabled -> scope.launch { app.repositories.settings.setUpdateAutoCheck(enabled) } },
        onWifiOnlyChange = { enabled -> scope.launch { app.repositories.settings.setUpdateWifiOnly(enabled) } },
        onCheckUpdate = { scope.launch { app.updates.check() } },
        onCancelDownload = { scope.launch { app.updates.stopDownload() } },
        onAllowInstall = { app.updates.openInstallPermissionSettings() },
        onInstallUpdate = { scope.launch { app.updates.install() } },
        onOpenHelp = onOpenHelp,
        onOpenRecorder = { context.startActivity(android.content.Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION)) },
        sceneSelection = SceneSelection(settings?.scenePresetId ?: "", null),
        onScenePresetChange = { preset -> scope.launch { app.repositories.settings.setScenePreset(preset.id) } },
        notice = noticeUi,
        onNoticeTextChange = { app.setNoticeText(it) },
    )
}

@Composable
private fun ShopRoute(app: AppContainer, onBack: () -> Unit) {
    val entitlement by app.auth.entitlement.collectAsState()
    // Loading shows only until the first load returns. A retry bumps reloadKey, and the previous
    // state stays visible until the new load replaces it. A purchase passes along the product id
    // the user currently holds.
    var shopState by remember { mutableStateOf<ShopUiState>(ShopUiState.Loading) }
    var reloadKey by remember { mutableIntStateOf(0) }
    LaunchedEffect(reloadKey) { shopState = app.billing.load() }
    ShopScreen(
        shopState,
        entitlement.productId,
        onBack,
        { product -> app.billing.purchase(product, entitlement.productId) },
        { reloadKey++ },
    )
}

@Composable
private fun TabSelectionChip(selected: Boolean, content: @Composable () -> Unit) {
    val shape = RoundedCornerShape(CornerTokens.chip)
    // The size is fixed from the dimension tokens whether or not the tab is selected, so
    // highlighting never shifts the layout.
    val sizeModifier = Modifier.size(
        Dimens.xxl + Dimens.sm,
        Dimens.xl + Dimens.xs,
    )
    // 选中时绘制底色与描边
    val highlight = if (selected) {
        val colors = ThemeAccessors.colors
        Modifier.background(colors.selectedContainer, shape).border(1.dp, colors.selectedBorder, shape)
    } else {
        Modifier
    }
    // The size modifier comes first, so the background and border fill exactly that box.
    Box(sizeModifier.then(highlight), contentAlignment = Alignment.Center) {
        content()
    }
}

@Composable
private fun TranslateBottomBar(currentRoute: String, onSelect: (String) -> Unit) {
    val colors = ThemeAccessors.colors
    NavigationBar(containerColor = colors.surface) {
        navItems.forEach { item ->
            val selected = item.id == currentRoute
            NavigationBarItem(
                selected = selected,
                onClick = { onSelect(item.id) },
                icon = { TabSelectionChip(selected) { Icon(item.icon, contentDescription = item.label) } },
                label = { Text(item.label) },
            )
        }
    }
}

/**
 * 响应式导航壳：紧凑宽度用底部导航栏，中等及以上宽度用侧边导航轨；
 * 折叠屏半开时在内容下方绘制铰链带。
 */
@Composable
private fun TranslateNavHost(app: AppContainer, startRoute: String) {
    val navController = rememberNavController()
    val motion = rememberMotionSpecs()
    val scope = rememberCoroutineScope()
    // A message line shared above all routes. The live and assistant routes write to it, and it
    // stays until another message replaces it.
    var message by remember { mutableStateOf<String?>(null) }

    // 当前路由由后退栈单一驱动
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route ?: startRoute
    val authState by app.auth.authState.collectAsState()
    // Reruns when the route or the sign-in state changes. Popping returns to whatever opened auth,
    // for example the live tab after its require-auth callback.
    LaunchedEffect(currentRoute, authState.isSignedIn) {
        // 登录成功后离开登录页
        if (currentRoute == "auth" && authState.isSignedIn) navController.popBackStack()
    }

    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // Width thresholds: up to 599 dp is compact, 600–839 is medium, and 840 and up is expanded.
    // Only compact changes behaviour here, since both larger classes use the rail.
    val widthClass = when {
        screenWidthDp >= 840 -> WidthClass.Expanded
        screenWidthDp >= 600 -> WidthClass.Medium
        else -> WidthClass.Compact
    }

    // 姿态角在 30°～150° 之间视为半开
    val hingeAngle = rememberHingeAngleDeg()
    val hingeBand = rememberRealHingeBandPx()
    // The bounds are strict, so exactly 30° or 150° counts as flat, as does having no sensor
    // reading.
    val posture = if (hingeAngle != null && hingeAngle > 30f && hingeAngle < 150f) {
        FoldPosture.HalfOpened
    } else {
        FoldPosture.Flat
    }

    val useRail = widthClass != WidthClass.Compact
    // The auth route hides both the rail and the bottom bar, so sign-in fills the content area.
    val showRail = useRail && currentRoute != "auth"
    // launchSingleTop keeps a repeated tap on the current tab from stacking a second copy; other
    // entries on the stack are left as they are.
    val onSelect: (String) -> Unit = { route -> navController.navigate(route) { launchSingleTop = true } }

    Scaffold(
        bottomBar = {
            if (!useRail && currentRoute != "auth") {
                TranslateBottomBar(currentRoute, onSelect)
            }
        },
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { padding ->
        Row(Modifier.fillMaxSize().padding(padding)) {
            if (showRail) {
                TranslateNavigationRail(currentRoute, onSelect)
            }
            Column(Modifier.fillMaxSize()) {
                message?.let { Text(it, Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) }
                // Every destination is registered by its route name. Settings and shop leave by
                // popping the back stack, and all other navigations use launchSingleTop.
                NavHost(
                    navController = navController,
                    startDestination = startRoute,
                    modifier = Modifier.weight(1f),
                    enterTransition = { motion.enter },
                    exitTransition = { motion.exit },
                ) {
                    composable("auth") { AuthRoute(app) }
                    composable("live") {
                        // LiveRoute's callbacks, in order, open settings, post a message, require
                        // auth and require the shop.
                        LiveRoute(
                            app,
                            { navController.navigate("settings") { launchSingleTop = true } },
                            { message = it },
                            { navController.navigate("auth") { launchSingleTop = true } },
                            { navController.navigate("shop") { launchSingleTop = true } },
                        )
                    }
                    composable("history") { HistoryRoute(app) }
                    composable("glossary") { AssistantRoute(app) { message = it } }
                    composable("account") {
                        AccountRoute(
                            app,
                            { navController.navigate("settings") { launchSingleTop = true } },
                            { navController.navigate("shop") { launchSingleTop = true } },
                        )
                    }
                    composable("settings") {
                        SettingsRoute(
                            app,
                            scope,
                            { navController.popBackStack() },
                            { navController.navigate("feedback") { launchSingleTop = true } },
                        )
                    }
                    composable("shop") { ShopRoute(app) { navController.popBackStack() } }
                    composable("feedback") { FeedbackRoute(app, navController) }
                    composable("feedback/history") { FeedbackHistoryComposable(app, navController)(this, it) }
                }
                // The band is drawn only when both sources agree: the sensor reports half-open and
                // the window reports a fold shorter than the screen. Its height is the fold's
                // top-to-bottom pixel span converted to dp; top 1000 and bottom 1040 at density 2
                // give 20 dp.
                if (posture == FoldPosture.HalfOpened && hingeBand != null) {
                    HingeBand(with(LocalDensity.current) { (hingeBand.bottom - hingeBand.top).toDp() })
                }
            }
        }
    }
}

@Composable
private fun TranslateNavigationRail(currentRoute: String, onSelect: (String) -> Unit) {
    val colors = ThemeAccessors.colors
    NavigationRail(
        Modifier.padding(LayoutDefaults.railPadding()),
        containerColor = colors.surface,
    ) {
        navItems.forEach { item ->
            val selected = item.id == currentRoute
            NavigationRailItem(
                selected = selected,
                onClick = { onSelect(item.id) },
                icon = { TabSelectionChip(selected) { Icon(item.icon, contentDescription = item.label) } },
                label = { Text(item.label) },
            )
        }
    }
}

/** 铰链角度传感器读数（度）；设备无此传感器时为 null。 */
@Composable
private fun rememberHingeAngleDeg(): Float? {
    val context = LocalContext.current
    // Plain remembered state updated from sensor callbacks, so each reading recomposes the caller.
    val angle = remember { mutableStateOf<Float?>(null) }
    // Keyed on context, so a new context unregisters the old listener and registers a fresh one.
    DisposableEffect(context) {
        val sensorManager = context.getSystemService(SensorManager::class.java)
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // The hinge-angle sensor reports its angle in the first element of values.
                angle.value = event.values[0]
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        // Without the sensor nothing is registered and the angle stays null, which the host treats
        // as flat.
        if (sensor != null) {
            sensorManager?.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        onDispose { sensorManager?.unregisterListener(listener) }
    }
    return angle.value
}

/** 由窗口布局信息上报的真实铰链带（像素）；非折叠屏或无 Activity 时为 null。 */
@Composable
private fun rememberRealHingeBandPx(): HingeBounds? {
    val activity = LocalContext.current as? Activity
    val configuration = LocalConfiguration.current
    // The screen height in pixels, for example 800 dp at density 2.5 gives 2000 px. A fold whose
    // bounds are at least that tall is discarded below.
    val screenHeightPx = with(LocalDensity.current) { configuration.screenHeightDp.dp.toPx() }.toInt()
    val band = remember { mutableStateOf<HingeBounds?>(null) }
    DisposableEffect(activity) {
        // Collection runs on a fresh main-thread scope, and its job is kept so dispose can cancel
        // it. With no Activity the job is null and the band stays null.
        val job = activity?.let { host ->
            CoroutineScope(Dispatchers.Main.immediate).launch {
                WindowInfoTracker.getOrCreate(host).windowLayoutInfo(host).collect { info ->
                    val fold = info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                    // Only the first folding feature is used. Bounds as tall as the screen or
                    // taller give null, and so does having no fold at all.
                    band.value = fold?.bounds
                        ?.takeIf { it.height() < screenHeightPx }
                        ?.let { HingeBounds(it.top, it.bottom) }
                }
            }
        }
        onDispose { job?.cancel() }
    }
    return band.value
}

// The route functions of the route graph of NavGraphHandler (AccountRoute.kt, LiveRoute.kt, ...) and the
// fold-aware frame reach the routes above under these names; their callbacks are taken in order.

internal object AppRoutes {
    @Composable
    fun authRoute(app: AppContainer) = AuthRoute(app)

    @Composable
    fun hingeBand(thickness: Dp) = HingeBand(thickness)

    @Composable
    fun navigationRail(currentRoute: String, onSelect: (String) -> Unit) = TranslateNavigationRail(currentRoute, onSelect)

    @Composable
    fun tabSelectionChip(selected: Boolean, content: @Composable () -> Unit) = TabSelectionChip(selected, content)
}

@Composable
internal fun accountRoute(appState: AppContainer, onBack: () -> Unit, onSignOut: () -> Unit) =
    AccountRoute(appState, onBack, onSignOut)

@Composable
internal fun glossaryRoute(appState: AppContainer, onMessage: (String) -> Unit) = AssistantRoute(appState, onMessage)

/** The live route; its messages show as the live screen's status, and [onSessionsChanged] hands that sink to the assistant route. */
@Composable
internal fun liveRoute(
    appState: AppContainer,
    onSignIn: () -> Unit,
    onSessionsChanged: ((String) -> Unit) -> Unit,
    onOpenHistory: () -> Unit,
    onOpenShop: () -> Unit,
) {
    // Remembering per container keeps the lambda's identity stable, so the effect below hands it
    // to onSessionsChanged once rather than on every recomposition.
    val onMessage: (String) -> Unit = remember(appState) { { text -> appState.livePresenter.applyNotice(text) } }
    LaunchedEffect(onMessage) { onSessionsChanged(onMessage) }
    // Positional forwarding: onOpenHistory fills LiveRoute's open-settings slot, and the
    // remembered lambda becomes its message callback.
    LiveRoute(appState, onOpenHistory, onMessage, onSignIn, onOpenShop)
}

@Composable
internal fun settingsRoute(appState: AppContainer, host: CoroutineScope, onBack: () -> Unit, onOpenAccount: () -> Unit) =
    SettingsRoute(appState, host, onBack, onOpenAccount)

/**
 * Forwards unchanged to the shop route, whose back callback the caller supplies.
 */
@Composable
internal fun shopRoute(appState: AppContainer, onBack: () -> Unit) = ShopRoute(appState, onBack)
