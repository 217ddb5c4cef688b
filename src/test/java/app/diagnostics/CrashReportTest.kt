/*
 * Checks that a crash is saved to a JSON file when its upload fails and is uploaded by
 * resendStoredCrashes at a later start. The file is deleted when the test object is built, so each
 * test starts with an empty store. A reporter is built for a base URL: deadUrl yields the address
 * of a server that has already closed, and a live StandInServer records what arrives.
 */
package app.diagnostics

import app.error.Clock
import app.error.SilentLogger
import app.feedback2.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.FeedbackRoutes
import stub.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    private val file = File(RuntimeEnvironment.getApplication().filesDir, "crashes.json").apply { delete() }
    private val store = CrashRecordStore(file)

    /**
     * Every argument but the base URL is fixed, so the reporters differ only in where they upload.
     */
    private fun reporter(baseUrl: String) = CrashReporter(
        ApiClient.create(baseUrl), { "inst-1" }, "0.4.1", CoroutineScope(Dispatchers.Default), Clock { System.currentTimeMillis() },
        SilentLogger, { null }, store, null, { "inst-1" },
    )

    // A server that was there and is gone: the first start's uploads fail.
    private fun deadUrl(): String = StandInServer().use { it.baseUrl }

    /**
     * Sends the error through the uncaught-exception handler on the current thread, over the
     * shared store.
     */
    private fun crash(reporter: CrashReporter, error: Throwable) =
        CrashReportingHandler(reporter, null, store).uncaughtException(Thread.currentThread(), error)

    @Test
    fun crashIsStoredThenUploadedAtNextStart() {
        crash(reporter(deadUrl()), IllegalStateException("boom"))
        // One stored record with a null sentAtMs: saved, not yet sent.
        assertEquals(listOf(null), store.load().map { it.sentAtMs })

        StandInServer().use { server ->
            assertEquals(1, runBlocking { reporter(server.baseUrl).resendStoredCrashes() })
            assertEquals(JsonPrimitive("boom"), FeedbackRoutes.store(server).crashes.single()["message"])
        }
        // The record stays in the store, now marked as sent.
        assertTrue(store.load().single().sentAtMs != null)
    }

    @Test
    fun twoStoredCrashesAreEachSentOnce() {
        val offline = reporter(deadUrl())
        val first = IllegalStateException("first")
        crash(offline, first)
        crash(offline, first) // the same crash again within 5 s is skipped
        crash(offline, IllegalArgumentException("second"))
        // Two records: the repeated first crash was not stored again.
        assertEquals(2, store.load().size)

        StandInServer().use { server ->
            val next = reporter(server.baseUrl)
            assertEquals(2, runBlocking { next.resendStoredCrashes() })
            // A second pass sends nothing, because both records are already marked as sent.
            assertEquals(0, runBlocking { next.resendStoredCrashes() })
            val sent = FeedbackRoutes.store(server).crashes.map { (it["message"] as JsonPrimitive).content }
            // Sorted, so the check does not depend on the order the uploads arrived in.
            assertEquals(listOf("first", "second"), sent.sorted())
        }
    }
}
