package app.update

import android.app.ApplicationPackageManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.error.Clock
import app.error.Err
import app.error.SilentLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import packages.PackageInspector
import settings.SettingsRepository
import stub.StandInServer
import stub.UpdateRoutes

@RunWith(RobolectricTestRunner::class)
class UpdateRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer()
    private val client = OkHttpClient()
    /**
     * The same signature is set on the installed app and on each published package, so the two
     * match.
     */
    private val signer = Signature("0123456789abcdef")

    @Before
    fun clearStores() = runBlocking {
        // Skipped version 0 and last check 0 clear state that earlier tests in the same process
        // may have left.
        UpdateRecordStore(context).apply { skipVersion(0); setLastCheckAt(0L); clearPendingInstall() }
        SettingsRepository(context).apply { setUpdateAutoCheck(true); setUpdateWifiOnly(true) }
        // Gives the installed app signing info, so comparisons with downloaded packages have
        // something to match.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signing()
        ShadowStatFs.registerStats(context.getExternalFilesDir("updates"), 100_000, 50_000, 50_000)
    }

    @After
    fun stop() = server.close()

    // The repository as the container builds it: the stand-in's address, the real stores (the
    // update dialogs' test uses this setup too).
    fun repository() = UpdateRepository(
        UpdateApi(server.baseUrl, client, SilentLogger),
        ApkDownloader(client),
        UpdateManager(context, PackageInspector(archiveReadingContext)),
        UpdateRecordStore(context),
        SettingsRepository(context),
        UpdateEnvironment(context, Clock { System.currentTimeMillis() }),
        server.baseUrl,
        null,
        SilentLogger,
    )

    // Robolectric answers a package file's info (setPackageArchiveInfo) to the int-flags call; the
    // app asks with PackageInfoFlags on API 33+, forwarded here through the inspector's context.
    private class ArchivePackageManager(val device: PackageManager) : ApplicationPackageManager(null, null) {
        // flags.value is a Long; the int overload is the one Robolectric answers from
        // setPackageArchiveInfo.
        override fun getPackageArchiveInfo(path: String, flags: PackageManager.PackageInfoFlags): PackageInfo? =
            device.getPackageArchiveInfo(path, flags.value.toInt())

        // Installed-package lookups pass through unchanged.
        override fun getPackageInfo(name: String, flags: PackageManager.PackageInfoFlags): PackageInfo =
            device.getPackageInfo(name, flags)
    }

    /**
     * Wraps the app context and replaces only its package manager; the inspector is built on this
     * context.
     */
    private val archiveReadingContext = object : ContextWrapper(context) {
        // Created once, so each getPackageManager call returns the same forwarding instance.
        val packages = ArchivePackageManager(context.packageManager)

        override fun getPackageManager(): PackageManager = packages
    }

    /**
     * A shadow-created SigningInfo that carries only the test signature.
     */
    private fun signing(): SigningInfo =
        Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(signer)) }

    // Publishes a package of versionCode on the stand-in, and lets the device read the downloaded
    // file as this app's package of that version.
    fun publish(versionCode: Int, bytes: Int = 200_000): File {
        // Each byte is (i * 31 + versionCode) cut to a byte, so packages of different versions
        // differ in content and digest.
        val apk = File(context.cacheDir, "served-$versionCode.apk").apply { writeBytes(ByteArray(bytes) { (it * 31 + versionCode).toByte() }) }
        UpdateRoutes.publish(server, UpdateRoutes.Release(versionCode, "0.$versionCode.0", apk))
        // Archive info is registered for app-<versionCode>.apk in the updates directory, the path
        // whose file is read after download.
        val downloaded = File(context.getExternalFilesDir("updates"), "app-$versionCode.apk")
        shadowOf(context.packageManager).setPackageArchiveInfo(downloaded.absolutePath, PackageInfo().apply {
            packageName = context.packageName
            longVersionCode = versionCode.toLong()
            signingInfo = signing()
        })
        return apk
    }

    /**
     * Casts the current state to T, or fails with the actual state in the message.
     */
    private inline fun <reified T> UpdateRepository.now(): T = state.value as? T ?: throw AssertionError("state ${state.value}")

    fun setMetered(metered: Boolean) {
        // Mobile counts as metered, wifi as unmetered.
        val type = if (metered) ConnectivityManager.TYPE_MOBILE else ConnectivityManager.TYPE_WIFI
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED),
        )
    }

    @Test
    fun newerVersionIsOfferedDownloadsWithProgressAndInstallsAfterARestart() = runBlocking {
        publish(6)
        val updates = repository()
        updates.checkUpdate()
        val offered = updates.now<AvailableUpdate>()
        assertEquals(6, offered.versionCode)
        assertEquals(200_000L, offered.sizeBytes)

        val seen = mutableListOf<UpdateStatus>()
        // Collecting on Dispatchers.Unconfined records each emission while startDownload runs, so
        // intermediate progress is captured.
        val watch = updates.state.onEach { seen += it }.launchIn(CoroutineScope(Dispatchers.Unconfined))
        updates.startDownload()
        watch.cancel()
        val progress = seen.filterIsInstance<WorkingUpdate>().map { it.bytesRead }
        // Requires at least one value strictly between 0 and 200_000, and a last value of all
        // 200_000 bytes.
        assertTrue("progress $progress", progress.any { it in 1 until 200_000 } && progress.last() == 200_000L)
        // Without the install permission the package waits for it.
        assertEquals(ReadyToInstallUpdate(6, "0.6.0", false, needsPermission = true), updates.state.value)

        // After a restart the downloaded package is found again and installs from there.
        val restarted = repository()
        // The second instance finds the package recorded by the first and reports true.
        assertTrue(restarted.restorePendingInstall())
        assertEquals(ReadyToInstallUpdate(6, "0.6.0", false, restoredOnStartup = true), restarted.state.value)
        // Granting the install permission lets install() go on to open the installer.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(restarted.install())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The package is handed over as a content URI, not a file path.
        assertEquals("content", intent.data?.scheme)
    }

    @Test
    fun packageWhoseSha256DiffersIsRejected() = runBlocking {
        val apk = publish(6)
        val updates = repository()
        updates.checkUpdate()
        // The file changes on the server after the check named its digest: same size, other bytes.
        apk.writeBytes(ByteArray(200_000) { 7 })
        // The download is checked against the digest named at check time, so this one must fail.
        updates.startDownload()
        val failed = updates.now<FailedUpdate>()
        assertTrue(failed.message, failed.message.contains("sha256"))
        // The failed download leaves no app- file behind.
        assertTrue(context.getExternalFilesDir("updates")!!.listFiles()!!.none { it.name.startsWith("app-") })
    }

    @Test
    fun automaticCheckAsksFirstOnAMeteredNetworkAndDownloadsOnWifi() = runBlocking {
        publish(6)
        setMetered(true)
        val updates = repository()
        updates.checkIfDue()
        // On a metered network with wifi-only on, the automatic check offers the update and waits
        // for consent.
        assertEquals(true, (updates.now<AvailableUpdate>()).awaitingMeteredConsent)

        setMetered(false)
        // Resets the last check so checkIfDue runs again instead of waiting for the interval.
        UpdateRecordStore(context).setLastCheckAt(0L)
        updates.checkIfDue()
        // Unmetered: the download starts by itself and stops at ready (no installer opened).
        val ready = withTimeout(10_000) { updates.state.filter { it is ReadyToInstallUpdate || it is FailedUpdate }.first() }
        assertEquals(ReadyToInstallUpdate(6, "0.6.0", false), ready)
    }

    @Test
    fun ignoredVersionIsNotOfferedAgainUntilANewerOne() = runBlocking {
        publish(6)
        val updates = repository()
        updates.checkUpdate()
        updates.ignoreUpdate()
        // The skipped version is not offered again by the same instance.
        updates.checkUpdate()
        assertEquals(Idle, updates.state.value)
        // A new container reads the skipped version from the store.
        repository().apply { checkUpdate(); assertEquals(Idle, state.value) }

        publish(7)
        // Version 7 is newer than the skipped 6, so it is offered.
        updates.checkUpdate()
        assertEquals(7, (updates.now<AvailableUpdate>()).versionCode)
    }

    @Test
    fun aCheckCutOffMidBodyFailsAndACancelledCheckStaysCancelled() = runBlocking {
        // The first response pads its body to 4_000 characters and drops the socket partway
        // through; the second never answers, so that call stays suspended until cancelled.
        val cut = MockWebServer().apply {
            enqueue(MockResponse().setBody("{\"latest\":null}".padEnd(4_000)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
            enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        }
        val api = UpdateApi(cut.url("/").toString(), client, SilentLogger)
        // The connection drops while the body is read: the check ends as a network error.
        val failed = withTimeout(10_000) { api.checkUpdate("android", 5) }
        // A connection dropped mid-body comes back as an Err with code LOCAL_NETWORK_UNREACHABLE.
        assertEquals("LOCAL_NETWORK_UNREACHABLE", (failed as Err).error.code)

        // Cancelled while the server has not answered: the caller does not run on.
        var ranOn = false
        // UNDISPATCHED runs the launch body at once, up to the first suspension inside
        // checkUpdate, where cancelAndJoin cancels it.
        launch(start = CoroutineStart.UNDISPATCHED) { api.checkUpdate("android", 5); ranOn = true }.cancelAndJoin()
        cut.shutdown()
        // ranOn stays false, so the cancellation propagated instead of becoming a result.
        assertFalse(ranOn)
    }
}
