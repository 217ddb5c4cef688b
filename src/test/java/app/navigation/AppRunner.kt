package app.navigation

import org.junit.runner.JUnitCore
import java.util.function.LongConsumer
import stub.AuthRoutes
import stub.LiveRoutes
import stub.StandInServer
import stub.UpdateRoutes
import java.io.File
import java.util.function.BiConsumer
import kotlin.system.exitProcess

/**
 * Runs the app on this machine: starts the stand-in server, points the app's server setting at
 * it and starts MainActivity under Robolectric, which then takes commands on stdin (see
 * [AppSession]). Started by the README's run command; an optional argument is the server's port.
 */
object AppRunner {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val server = StandInServer(args.firstOrNull()?.toInt() ?: 0)
        server.console("listening on ${server.baseUrl}")
        System.setProperty(AppSession.SERVER_PROPERTY, server.baseUrl)
        // A second argument: the versionCode of a release the stand-in serves from the start, `forced` after it
        // makes it a forced update (`release` offers one later).
        args.drop(1).joinToString(" ").ifEmpty { null }?.let { System.setProperty(AppSession.RELEASE_PROPERTY, it) }
        System.getProperties()[AppSession.PUBLISH] = BiConsumer<Int, File> { code, apk ->
            val forced = System.getProperty(AppSession.FORCED_PROPERTY).toBoolean()
            UpdateRoutes.publish(server, UpdateRoutes.Release(code, "0.$code.0", apk, forceUpdate = forced, bytesPerSecond = 512 * 1024L))
        }
        System.getProperties()[AppSession.DROP] = Runnable { LiveRoutes.dropAll(server) }
        System.getProperties()[AppSession.QUOTA] = LongConsumer { ms ->
            AuthRoutes.store(server).let { store -> synchronized(store) { store.accounts.values.forEach { it.remainingMs = ms } } }
        }
        System.getProperties()[AppSession.SERVER_DOWN] = java.util.function.Consumer<Boolean> { server.down = it }
        // The app's threads belong to a plain thread group, as on the device, so an exception no code
        // catches reaches the default handler (exec:java's own group would keep it).
        var system = Thread.currentThread().threadGroup
        while (system.parent != null) system = system.parent
        lateinit var result: org.junit.runner.Result
        server.use { Thread(ThreadGroup(system, "app"), { result = JUnitCore().run(AppSession::class.java) }).apply { start(); join() } }
        result.failures.forEach { println("run failed: ${it.trace}") }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
