/*
 * Robolectric tests drive DrabeViaModule the way React Native would. They check that starts become
 * DownloadManager requests, that list, cancel and forget report and remove them, that progress is
 * emitted only once enabled, and that finished files move to their target path. The shadow
 * DownloadManager plays the system: tests read its requests and set their status, and finish
 * stages the file and sends the completion broadcast. Each task's record in the
 * com.DrabeVia.background preferences links its id to its DownloadManager id. The last test
 * exercises DrabeViaBackground.Record encoding and the next state function directly.
 */
package com.DrabeVia

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrabeViaTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private val react by lazy { ReactApplicationContext(app) }
    private val module by lazy { DrabeViaPackage().getModule("DrabeVia", react) as DrabeViaModule }
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    /**
     * Serves as both Callback and Promise, so it can be passed wherever the module expects either;
     * the first call completes the future and later ones are ignored, reject keeps only the code,
     * and get fails after ten seconds without an answer.
     */
    private class Answer : Callback, Promise {
        val args = CompletableFuture<List<Any?>>()

        override fun invoke(vararg args: Any?) { this.args.complete(args.toList()) }

        override fun resolve(value: Any?) { args.complete(listOf(value)) }

        override fun reject(code: String, message: String?, throwable: Throwable?) { args.complete(listOf(code)) }

        fun get() = args.get(10, TimeUnit.SECONDS)
    }

    /**
     * Builds the URL and the Bearer header from id so each test can check its own request; the
     * returned Answer later holds the start callback's arguments.
     */
    private fun start(id: String, path: String?) = Answer().also {
        module.start(id, "https://files.example/$id", path, JavaOnlyMap.of("Authorization", "Bearer $id"), it)
    }

    /**
     * Takes the single WritableArray the list callback receives and keys each entry by its id
     * field.
     */
    @Suppress("UNCHECKED_CAST")
    private fun list() = (Answer().also { module.list(it) }.get()[0] as WritableArray).toArrayList()
        .map { it as Map<String, Any?> }.associateBy { it["id"] }

    /**
     * Decodes the record stored under the task id to get its DownloadManager id; the !! makes the
     * test fail if the module stored no record.
     */
    private fun dmId(id: String) =
        DrabeViaBackground.Record.decode(id, app.getSharedPreferences("com.DrabeVia.background", 0).getString(id, null))!!.dmId

    private fun request(id: String) = downloads.getRequest(dmId(id))

    /** Does the system's part: the file lands in staging, the row turns successful, the broadcast goes out. */
    private fun finish(id: String, bytes: ByteArray) {
        // The file is written before the status and broadcast because the module moves it to the
        // target path once the broadcast arrives; idling the main looper delivers the broadcast
        // before finish returns.
        File(app.getExternalFilesDir(null), "rnbu-background/$id").apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        shadowOf(request(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, dmId(id)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun twoDownloadsAreHandedToTheDownloadManagerAndListedAsRunning() {
        start("one", File(folder.root, "one.bin").path)
        start("two", File(folder.root, "two.bin").path)
        assertEquals(2, downloads.requestCount)
        for (id in listOf("one", "two")) {
            assertEquals("https://files.example/$id", shadowOf(request(id)).uri.toString())
            assertTrue(shadowOf(request(id)).requestHeaders.any { it.first == "Authorization" && it.second == "Bearer $id" })
        }
        assertEquals(mapOf("one" to "running", "two" to "running"), list().mapValues { it.value["state"] })
    }

    @Test
    fun aFinishedDownloadIsMovedToItsPathAndCalledBack() {
        val path = File(folder.root, "sub/done.bin").path
        val answer = start("done", path)
        finish("done", byteArrayOf(1, 2, 3))
        // The callback's first three arguments are null, "path" and the target, and the missing
        // sub directory has been created for the move.
        assertEquals(listOf(null, "path", path), answer.get().take(3))
        assertEquals(listOf<Byte>(1, 2, 3), File(path).readBytes().toList())
    }

    @Test
    fun progressReachesTheEmitterOnceRegistered() {
        start("progress", File(folder.root, "p.bin").path)
        shadowOf(request("progress")).apply { setBytesSoFar(50); setTotalSize(100) }
        // Each list call lets the module read the rows; with reporting not yet enabled, the 50 of
        // 100 bytes must not produce an event for this task.
        list()
        assertTrue(react.emittedEvents.none { (it.second as WritableMap).getString("taskId") == "progress" })
        module.enableProgressReport("progress", 0.0, 0.0)
        list()
        val event = react.emittedEvents.last { (it.second as WritableMap).getString("taskId") == "progress" }
        assertEquals("DrabeViaProgress", event.first)
        // The byte counts arrive as doubles, the form a WritableMap holds numbers in.
        assertEquals(mapOf("taskId" to "progress", "written" to 50.0, "total" to 100.0), (event.second as WritableMap).toHashMap())
    }

    @Test
    fun cancelAndForgetRemoveADownload() {
        val cancelled = start("cancelled", File(folder.root, "c.bin").path)
        start("forgotten", File(folder.root, "f.bin").path)
        // The first cancel answers true and ends the start's callback with an ECANCELED error map;
        // after forget as well, nothing is listed, no request remains, and a second cancel answers
        // false.
        assertEquals(listOf(true), Answer().also { module.cancel("cancelled", it) }.get())
        assertEquals("ECANCELED", (cancelled.get()[0] as WritableMap).getString("code"))
        module.forget("forgotten")
        assertEquals(emptyMap<Any?, Any?>(), list())
        assertEquals(0, downloads.requestCount)
        assertEquals(listOf(false), Answer().also { module.cancel("cancelled", it) }.get())
    }

    @Test
    fun aStartWithoutAPathIsRejectedWithEinval() {
        assertEquals("EINVAL", (start("nopath", null).get()[0] as WritableMap).getString("code"))
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun aFileThatCannotBeMovedFailsTheDownload() {
        // The target is an existing directory, so the staged file cannot be moved there and the
        // start fails with EUNSPECIFIED.
        val answer = start("blocked", folder.newFolder("taken").path)
        finish("blocked", byteArrayOf(9))
        val error = answer.get()[0] as WritableMap
        assertEquals("EUNSPECIFIED", error.getString("code"))
        assertTrue(error.getString("message")!!.startsWith("Could not move the download"))
    }

    @Test
    fun recordsSurviveEncodingAndAdvanceByTheDownloadManagerStatus() {
        val record = DrabeViaBackground.Record("id", "https://x/a\nb", "/p", 7, DrabeViaBackground.RUNNING, 5, 10, null, null)
        // The record is stored as newline-separated text, so a newline in the URL comes back as a
        // space, and a two-line string decodes to null.
        assertEquals(record.copy(url = "https://x/a b"), DrabeViaBackground.Record.decode("id", record.encode()))
        assertNull(DrabeViaBackground.Record.decode("id", "too\nshort"))

        fun next(status: Int?, reason: Int = 0) = DrabeViaBackground.next(record, DrabeViaBackground.Report(status, reason, null, 6, 10))
        // On success the total becomes 6, the fourth Report value, rather than the record's 10; a
        // null status gives ECANCELED, and a failed or cancelled record stays unchanged when a
        // later success report arrives.
        assertEquals(DrabeViaBackground.COMPLETED to 6L, next(DownloadManager.STATUS_SUCCESSFUL).let { it.state to it.total })
        next(DownloadManager.STATUS_FAILED, DownloadManager.ERROR_INSUFFICIENT_SPACE).let {
            assertEquals(DrabeViaBackground.FAILED, it.state)
            assertTrue(it.errorMessage!!.endsWith("there is not enough space"))
        }
        assertEquals("ECANCELED", next(null).errorCode)
        assertEquals(DrabeViaBackground.PAUSED, next(DownloadManager.STATUS_PAUSED).state)
        val failed = next(null)
        assertEquals(failed, DrabeViaBackground.next(failed, DrabeViaBackground.Report(DownloadManager.STATUS_SUCCESSFUL, 0, null, 1, 1)))
    }
}
