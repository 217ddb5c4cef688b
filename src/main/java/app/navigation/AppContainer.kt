/*
 * Builds the app's shared parts and holds them for screens and tasks. Most parts are lazy slots
 * whose number tells ContainerFactory what to build. They are read through typed accessor
 * functions and alias properties, and these reach the same lazy values. Construction reads the
 * server URL and installs the uncaught-exception handler when the diagnostics reporter has a crash
 * queue. It then starts the startup, crash-flush, launch-sync, file-manager and watch tasks.
 * Shared state flows carry the pending request, notices, settings, results and status between
 * parts.
 */
package app.navigation

import android.content.Context
import app.auth2.AuthRepository
import app.billing.Billing
import app.error.Clock
import app.feedback.FeedbackPresenter
import app.live.LivePresenter
import app.notice.NoticeParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.update.UpdateRepository
import settings.AppSettings
import storage.ExportStore
import storage.scope
import core.ErrorFactory
import diagnostics.DiagnosticsReporter
import diagnostics.UncaughtCrashHandler
import diagnostics.crashQueue
import diagnostics.current
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.LogQueue
import network.RequestClient
import settings.Preferences
import status.TranslateStatus
import storage.FileManager
import storage.FileManagerStartTask
import app.diagnostics.InstallationIdStore

/**
 * 应用级依赖容器：组件大多按需懒创建，构造时装好崩溃上报并启动后台任务。
 */
class AppContainer(val context: Context) {
    /**
     * Read once when the container is built, so a URL saved later reaches only a new container; a
     * missing key falls back to the built-in address.
     */
    val translateUrl: String = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE)
        .getString(SERVER_URL, null) ?: "https://api.example/translate"
    /**
     * With the supervisor job, one failing startup task does not cancel the other tasks launched
     * on this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val errorFactory: ErrorFactory = ErrorFactory
    val queue = LogQueue(6)
    val logger = AppLogger(queue)
    /**
     * The number picks what ContainerFactory builds; the default lazy mode builds it once, on the
     * first read of value, and readers cast the result.
     */
    val database = lazy(ContainerFactory(this, 0))
    val requestClientLazy = lazy(ContainerFactory(this, 2))
    val databaseManager = lazy(ContainerFactory(this, 3))
    val preferencesLazy = lazy(ContainerFactory(this, 4))
    val pendingFlow = MutableStateFlow<TranslateRequest?>(null)
    val exportStore = lazy(ContainerFactory(this, 5))
    val sessionRepo = lazy(ContainerFactory(this, 6))
    val fileManagerLazy = lazy(ContainerFactory(this, 7))
    /**
     * This slot is built by StaticFactory, which is not handed the container.
     */
    val clockSource = lazy(StaticFactory(0))
    val installationIdStoreLazy = lazy(ContainerFactory(this, 8))
    val chatRepository = lazy(ContainerFactory(this, 9))
    val exportFormatter = lazy(ContainerFactory(this, 10))
    val updateRepository = lazy(ContainerFactory(this, 15))
    /**
     * The cast runs inside the initializer, so this slot is already typed and readers need no
     * cast.
     */
    val feedbackPresenter: Lazy<FeedbackPresenter> = lazy { ContainerFactory(this, 16)() as FeedbackPresenter }
    val installationIdProvider = lazy(ContainerFactory(this, 17))
    val updateFlow = lazy(ContainerFactory(this, 18))
    val updateInbox = lazy(ContainerFactory(this, 19))
    val diagnostics = lazy(ContainerFactory(this, 20))
    // Parts the first-commit list above does not name, under the names their readers use.
    val tokenStore = lazy(ContainerFactory(this, 13))
    val authApi: Lazy<AuthRepository> = lazy { ContainerFactory(this, 11)() as AuthRepository }
    /**
     * The same Lazy as authApi, so both names share one AuthRepository.
     */
    val sessionStore: Lazy<AuthRepository> get() = authApi
    /**
     * Delegated, so the first read of billing builds and casts the value; it is not exposed as a
     * Lazy.
     */
    val billing: Billing by lazy { ContainerFactory(this, 12)() as Billing }
    val liveChannel: Lazy<MessageChannel> = lazy { ContainerFactory(this, 23)() as MessageChannel }
    val livePresenterLazy: Lazy<LivePresenter> = lazy { ContainerFactory(this, 14)() as LivePresenter }
    private val notices = context.getSharedPreferences("notice", Context.MODE_PRIVATE)
    /** The notice text set in settings, and the code of the coded notice a live session ran with. */
    val noticeText = MutableStateFlow(notices.getString("text", null))
    val noticeCode = MutableStateFlow<String?>(null)
    /** The settings as last read, for the parts that read them without waiting (recording switch, retention). */
    val appliedSettings = MutableStateFlow<AppSettings?>(null)
    /** The settings as JSON, as the last export of them left them (CallbackHandler kind 2). */
    val settingsJson = MutableStateFlow<String?>(null)
    /** App-wide events (AppEventCollector). */
    val eventBus = EventBus()

    /**
     * Fields declared below this block are assigned only after it ends, and tasks launched here
     * may run on another thread before then.
     */
    init {
        scope.launch { StartupTask(this@AppContainer).run() }
        // Reading diagnostics here builds the reporter during construction, so the logger is wired
        // before any task logs.
        val reporter = diagnostics.value as DiagnosticsReporter
        logger.reporter = reporter
        val installer = diagnostics.value as DiagnosticsReporter
        val crashQueue = installer.crashQueue
        val crashReportInstalled: Boolean
        // Without a crash queue no handler is installed; the false flag goes to CrashFlushTask,
        // which logs the error again.
        if (crashQueue == null) {
            installer.logger.error("Diagnostics", "没有崩溃待发队列，未安装崩溃上报（崩溃会丢）", null)
            crashReportInstalled = false
        } else {
            DiagnosticsReporter.current = installer
            // 装上全局未捕获异常处理，原来的处理器一并交给它
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(UncaughtCrashHandler(installer, previousHandler, crashQueue))
            crashReportInstalled = true
        }
        // The flag is passed by value, so the task sees the result of the check made just above.
        scope.launch { CrashFlushTask(this@AppContainer, crashReportInstalled).run() }
        scope.launch { LaunchSyncTask(this@AppContainer).run() }
        // Forces the file manager now; its start task runs on the manager's own scope, not on this
        // container's scope.
        val files = fileManager()
        files.scope.launch { FileManagerStartTask(files).run() }
        scope.launch { LaunchWatchTask(this@AppContainer).run() }
    }

    /**
     * Assigned only after init finishes.
     */
    val crashReporter = lazy(ContainerFactory(this, 21))
    val translationResultFlow = MutableStateFlow<String?>(null)
    val statusFlow = MutableStateFlow<TranslateStatus?>(null)
    val foregroundController = lazy(ContainerFactory(this, 22))
    val taskDescription = lazy(ContainerFactory(this, 1))

    /**
     * The cast throws ClassCastException if slot 4 yields some other type; the other accessors
     * behave the same way.
     */
    fun preferences(): Preferences = preferencesLazy.value as Preferences

    fun requestClient(): RequestClient = requestClientLazy.value as RequestClient

    fun fileManager(): FileManager = fileManagerLazy.value as FileManager

    internal fun installationIdStore(): InstallationIdStore = installationIdStoreLazy.value as InstallationIdStore

    // The names the screens and tasks read the parts by.
    @get:JvmName("requestClientValue")
    val requestClient: RequestClient get() = requestClient()
    /**
     * All of these names call the same accessor, so they return the one instance held by the slot.
     */
    fun getRequestClient(): RequestClient = requestClient()
    val repositories: RequestClient get() = requestClient()
    /**
     * Each read makes a new Lazy, but it wraps the accessor, so it still yields the slot's single
     * store.
     */
    internal val installationIdStore: Lazy<InstallationIdStore> get() = lazy { installationIdStore() }
    val auth: Preferences get() = preferences()
    @get:JvmName("preferencesValue")
    val preferences: Preferences get() = preferences()
    fun getPreferences(): Preferences = preferences()
    val livePresenter: LivePresenter get() = livePresenterLazy.value
    val recording: FileManager get() = fileManager()
    val recordingManager: FileManager get() = fileManager()
    @get:JvmName("fileManagerValue")
    val fileManager: FileManager get() = fileManager()
    fun getFileManager(): FileManager = fileManager()
    val exports: ExportStore get() = exportStore.value as ExportStore
    val updates: UpdateRepository get() = updateRepository.value as UpdateRepository
    val dependencies: RequestClient get() = requestClient()

    /**
     * The settings are stored before the live presenter is checked; the check keeps this call from
     * building a presenter that does not exist yet.
     */
    suspend fun applySettings(settings: AppSettings) {
        appliedSettings.value = settings
        // The live page and the next session.start follow the saved size, draft layer, mask, scene and auto summary.
        if (livePresenterLazy.isInitialized()) livePresenter.fetchTerms()
    }
    /**
     * A new Lazy on each read, over the same ExportStore.
     */
    val exporter: Lazy<ExportStore> get() = lazy { exports }

    /** The server's origin (scheme, host, port), for the clients that add their own paths. */
    val serverOrigin: String get() = translateUrl.toHttpUrl().resolve("/").toString().trimEnd('/')

    /**
     * The write to preferences is applied in the background, while the flow updates at once.
     */
    fun setNoticeText(text: String) {
        notices.edit().putString("text", text).apply()
        noticeText.value = text
    }

    /** Once the live session shows lines, a coded notice counts as seen. */
    fun syncLiveRevision(revision: Long, text: String?) {
        // A revision of zero or less leaves the code as it was; for example, revision 3 with null
        // text sets it to null.
        if (revision > 0) noticeCode.value = text?.let { NoticeParser.parse(it) }?.code
    }
    /**
     * Cast like the other accessors; it fails if slot 0 of StaticFactory is not a Clock.
     */
    val clock: Clock get() = clockSource.value as Clock

    companion object {
        /** The server address setting; runs and tests point it at the stand-in server. */
        const val SERVER_SETTINGS = "server"
        /**
         * Key in the SERVER_SETTINGS preferences that translateUrl reads.
         */
        const val SERVER_URL = "url"
    }
}
