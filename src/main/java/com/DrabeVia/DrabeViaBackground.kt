/*
 * Hands downloads to the system DownloadManager, which writes each one to a staging file under the
 * app's external files directory, and moves the file to the caller's path once it succeeds. Each
 * download's state is kept in SharedPreferences as one newline-joined string keyed by its id.
 * start enqueues the request, stores a running record, keeps the callback and schedules a poll.
 * Polls, attach, list and downloadEnded all go through refresh, which queries the entry, advances
 * the record with next, and then either emits progress or delivers the result. Callbacks and polls
 * live only in memory, so after process death a caller has to attach again to get the outcome.
 */
package com.DrabeVia

import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.webkit.CookieManager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs downloads on the Android [DownloadManager]. A download is addressed by a string
 * [Record.id], persists in [SharedPreferences], and can be re-attached to a callback through
 * [attach].
 */
object DrabeViaBackground {
    /**
     * Values of Record.state; completed and failed are terminal, as tested by Record.finished.
     */
    const val COMPLETED = "completed"
    const val FAILED = "failed"
    const val PAUSED = "paused"
    const val RUNNING = "running"

    /**
     * Name of the SharedPreferences file; each key in it is a download id and each value an
     * encoded Record.
     */
    private const val PREFS = "com.DrabeVia.background"

    // Subdirectory of the app's external files dir where downloads are staged
    private const val DIR = "rnbu-background"

    // pending download ids -> last state, the truth survives process death
    internal data class Record(
        val id: String,
        val url: String,
        val path: String,
        val dmId: Long,
        val state: String,
        val written: Long = 0,
        val total: Long = -1,
        val errorCode: String? = null,
        val errorMessage: String? = null
    ) {
        /**
         * Writes the eight fields in a fixed order, one per line, with carriage returns and
         * newlines inside a field turned into spaces so that decode splits back into exactly eight
         * parts; for example a url "a\nb" is stored as "a b". Null error fields become empty
         * strings.
         */
        fun encode(): String {
            return listOf(
                url,
                path,
                dmId.toString(),
                state,
                written.toString(),
                total.toString(),
                errorCode.orEmpty(),
                errorMessage.orEmpty()
            ).joinToString("\n") { it.replace('\n', ' ').replace('\r', ' ') }
        }

        /**
         * Once true, next and refresh return the record unchanged.
         */
        val finished: Boolean
            get() = this.state == COMPLETED || this.state == FAILED

        companion object {
            fun decode(
                id: String,
                value: String?
            ): Record? {
                // A missing value, or one with fewer than eight lines, yields null, and all() then
                // skips that key. Unparsable numbers fall back to -1 for dmId and total and 0 for
                // written, and empty error fields come back as null, mirroring encode.
                val fields = value?.split('\n') ?: return null
                if (fields.size < 8) return null
                return Record(
                    id = id,
                    url = fields[0],
                    path = fields[1],
                    dmId = fields[2].toLongOrNull() ?: -1L,
                    state = fields[3],
                    written = fields[4].toLongOrNull() ?: 0L,
                    total = fields[5].toLongOrNull() ?: -1L,
                    errorCode = fields[6].ifEmpty { null },
                    errorMessage = fields[7].ifEmpty { null }
                )
            }
        }
    }

    /**
     * Callbacks waiting for a result, keyed by download id; they are held only in memory.
     */
    private val callbacks = ConcurrentHashMap<String, Callback>()
    /**
     * The scheduled poll for each watched id; watch and stopWatching keep at most one per id.
     */
    private val polls = ConcurrentHashMap<String, ScheduledFuture<*>>()
    /**
     * Runs on a single thread, so the polls of all downloads run one after another.
     */
    private val poller = Executors.newSingleThreadScheduledExecutor()

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * This method and the other persistence helpers, along with refresh, lock the same object, so
     * a poll and an attach or list on another thread cannot interleave their read-modify-write of
     * one record.
     */
    @Synchronized
    private fun read(
        ctx: Context,
        id: String
    ): Record? = Record.decode(id, prefs(ctx).getString(id, null))

    @Synchronized
    private fun write(
        ctx: Context,
        record: Record
    ) {
        // commit writes synchronously, so the new state is stored before the method returns.
        prefs(ctx).edit().putString(record.id, record.encode()).commit()
    }

    @Synchronized
    private fun remove(
        ctx: Context,
        id: String
    ) {
        prefs(ctx).edit().remove(id).commit()
    }

    /**
     * Values that are not strings pass null to decode and are dropped.
     */
    @Synchronized
    private fun all(ctx: Context): List<Record> = prefs(ctx).all.mapNotNull { (key, value) -> Record.decode(key, value as? String) }

    // ---- DownloadManager plumbing --------------------------------------------------------------
    private fun dm(ctx: Context): DownloadManager = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Where the DownloadManager deposits the file, in the app-specific external directory, or null
     * when that directory is not available. The file is moved to the record's [Record.path] once it
     * finishes.
     */
    private fun staging(
        ctx: Context,
        id: String
    ): File? = ctx.getExternalFilesDir(null)?.let { File(it, "$DIR/$id") }

    /**
     * One snapshot of a DownloadManager row; a null status means query found no row for the id.
     */
    data class Report(
        val status: Int?,
        val reason: Int,
        val localUri: String?,
        val written: Long,
        val total: Long
    )

    /**
     * Map a DownloadManager status to the record's state: SUCCESSFUL -> completed, FAILED ->
     * failed, a gone entry -> failed (ECANCELED), PAUSED -> paused, anything else -> running.
     * A finished record stays as it is.
     */
    internal fun next(
        record: Record,
        report: Report
    ): Record =
        when {
            record.finished -> {
                record
            }

            /**
             * total is set to the bytes written, so a completed download reports a fraction of 1
             * even when the server gave no size.
             */
            report.status == DownloadManager.STATUS_SUCCESSFUL -> {
                record.copy(
                    state = COMPLETED,
                    written = report.written,
                    total = report.written
                )
            }

            report.status == DownloadManager.STATUS_FAILED -> {
                record.copy(
                    state = FAILED,
                    errorCode = "EUNSPECIFIED",
                    errorMessage = "The DownloadManager could not download the file: ${DrabeViaReq.downloadManagerReason(report.reason)}",
                    written = report.written,
                    total = report.total
                )
            }

            /**
             * query returns a null status when the row is gone, for example after it was removed
             * from the system's download list.
             */
            report.status == null -> {
                // The entry is no longer in the DownloadManager
                record.copy(
                    state = FAILED,
                    errorCode = "ECANCELED",
                    errorMessage = "The download was removed"
                )
            }

            report.status == DownloadManager.STATUS_PAUSED -> {
                record.copy(
                    state = PAUSED,
                    written = report.written,
                    total = report.total
                )
            }

            else -> {
                record.copy(
                    state = RUNNING,
                    written = report.written,
                    total = report.total
                )
            }
        }

    // ---- public API ----------------------------------------------------------------------------
    /** An info payload for `Callback`, like that produced by [DrabeViaReq]. */
    private fun info(record: Record): WritableMap =
        Arguments.createMap().apply {
            putString("taskId", record.id)
            putString("state", "2")
            // Reports 200 for a completed download and 0 for every other state.
            putInt("status", if (record.state == COMPLETED) 200 else 0)
            putMap("headers", Arguments.createMap())
            putArray("redirects", Arguments.createArray().apply { pushString(record.url) })
            putString("respType", "blob")
            putBoolean("timeout", false)
        }

    private fun error(
        code: String,
        message: String?
    ): WritableMap =
        Arguments.createMap().apply {
            putString("code", code)
            putString("message", message ?: "")
        }

    fun start(
        ctx: Context,
        id: String,
        url: String?,
        path: String?,
        headers: ReadableMap?,
        callback: Callback
    ) {
        // Callbacks get four arguments: error, result type, result data and info; on early errors
        // only the first is set.
        if (url == null || path.isNullOrEmpty()) {
            callback.invoke(
                error("EINVAL", "A background download needs a URL and a path"),
                null,
                null,
                null
            )
            return
        }
        val existing = read(ctx, id)
        // Only an unfinished record blocks reuse of the id; a finished one is overwritten by the
        // write below.
        if (existing != null && !existing.finished) {
            callback.invoke(
                error("EEXIST", "A background download \"$id\" is already running"),
                null,
                null,
                null
            )
            return
        }
        try {
            val staged =
                staging(ctx, id)
                    ?: throw IllegalStateException("External storage, where the DownloadManager writes, is not available")
            // The staging directory may not exist yet; a leftover file at the staging path is
            // deleted first.
            staged.parentFile?.mkdirs()
            // Drop a stale file from an earlier download.
            if (staged.exists()) {
                staged.delete()
            }
            val request =
                DownloadManager
                    .Request(Uri.parse(url))
                    .setDestinationUri(Uri.fromFile(staged))
                    .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE
                    ).setTitle(File(path).name)
            // Each header is read as a string and added to the request, except the response-type
            // key.
            headers?.keySetIterator()?.let {
                while (it.hasNextKey()) {
                    val key = it.nextKey()
                    // "RNFB-Response" is not sent as an HTTP header
                    if (!key.equals("RNFB-Response", ignoreCase = true)) {
                        request.addRequestHeader(key, headers.getString(key))
                    }
                }
            }
            // Bridge the WebView cookies to the DownloadManager.
            try {
                val uri = URL(url)
                // Cookies are looked up by scheme and host only. Any failure, such as a malformed
                // URL, is ignored and the request goes out without cookies.
                val cookie = CookieManager.getInstance().getCookie("${uri.protocol}://${uri.host}")
                if (!cookie.isNullOrEmpty()) {
                    request.addRequestHeader("Cookie", cookie)
                }
            } catch (_: Exception) {
            }
            // The record is stored only after enqueue succeeds, so a failed enqueue leaves nothing
            // behind for list or attach.
            val dmId = dm(ctx).enqueue(request)
            write(
                ctx,
                Record(
                    id = id,
                    url = url,
                    path = path,
                    dmId = dmId,
                    state = RUNNING
                )
            )
            callbacks[id] = callback
            watch(ctx, id)
        } catch (e: Exception) {
            // A SecurityException maps to EACCES; every other failure, including missing external
            // storage, maps to EINVAL.
            callback.invoke(
                error(
                    if (e is SecurityException) {
                        "EACCES"
                    } else {
                        "EINVAL"
                    },
                    e.localizedMessage
                ),
                null,
                null,
                null
            )
        }
    }

    fun list(ctx: Context): WritableArray {
        return Arguments.createArray().apply {
            for (stored in all(ctx)) {
                // Refreshing may deliver a result and remove the stored record, but the
                // refreshed record is still listed in this call. Byte counts are sent as
                // doubles because the bridge map has no long type.
                val record = if (stored.finished) stored else refresh(ctx, stored)
                pushMap(
                    Arguments.createMap().apply {
                        putString("id", record.id)
                        putString("url", record.url)
                        putString("path", record.path)
                        putString("state", record.state)
                        putDouble("written", record.written.toDouble())
                        putDouble("total", record.total.toDouble())
                        record.errorCode?.let { putString("errorCode", it) }
                        record.errorMessage?.let {
                            putString("errorMessage", it)
                        }
                    }
                )
            }
        }
    }

    fun attach(
        ctx: Context,
        id: String,
        callback: Callback
    ) {
        val record = read(ctx, id)
        if (record == null) {
            callback.invoke(
                error("ENOENT", "No background download \"$id\""),
                null,
                null,
                null
            )
            return
        }
        // Replaces any earlier callback for this id without invoking it.
        callbacks[id] = callback
        // A download that ended while no poll was running is picked up here and delivered at once;
        // otherwise polling resumes.
        val current = if (record.finished) record else refresh(ctx, record)
        if (current.finished) {
            deliver(ctx, current)
        } else {
            watch(ctx, id)
        }
    }

    fun forget(
        ctx: Context,
        id: String
    ) {
        val record = read(ctx, id) ?: return
        stopWatching(id)
        // A callback still waiting is told the download was cancelled, with the last stored info.
        callbacks.remove(id)?.invoke(
            error("ECANCELED", "The background download was forgotten"),
            null,
            null,
            info(record)
        )
        // Only unfinished entries are removed here, since refresh already removes the entry of a
        // finished one.
        if (!record.finished) {
            try {
                dm(ctx).remove(record.dmId)
            } catch (_: Exception) {
            }
        }
        // Deletes the staging file and then the stored record, so the id can be started again.
        staging(ctx, id)?.delete()
        remove(ctx, id)
    }

    fun cancel(
        ctx: Context,
        id: String
    ): Boolean {
        // Returns false for an unknown id and true after forgetting a known one.
        if (read(ctx, id) == null) return false
        forget(ctx, id)
        return true
    }

    // ---- completion / progress pickup ----------------------------------------------------------

    /**
     * The DownloadManager entry [dmId] ended. Pick up the outcome of the unfinished download that
     * owns it, if there is one.
     */
    fun downloadEnded(
        ctx: Context,
        dmId: Long
    ) {
        // Looks up the owning record by DownloadManager id; an unknown id or an already finished
        // record is ignored.
        val record = all(ctx).firstOrNull { it.dmId == dmId && !it.finished } ?: return
        refresh(ctx, record)
    }

    private fun query(
        ctx: Context,
        dmId: Long
    ): Report {
        // getColumnIndexOrThrow throws when a column is missing; refresh catches that and keeps
        // the current state. When the cursor is null or empty, a report with a null status is
        // returned.
        val cursor = dm(ctx).query(DownloadManager.Query().setFilterById(dmId))
        cursor?.use {
            if (cursor.moveToFirst()) {
                fun columnIndex(column: String) = cursor.getColumnIndexOrThrow(column)
                return Report(
                    status = cursor.getInt(columnIndex(DownloadManager.COLUMN_STATUS)),
                    reason = cursor.getInt(columnIndex(DownloadManager.COLUMN_REASON)),
                    localUri = cursor.getString(columnIndex(DownloadManager.COLUMN_LOCAL_URI)),
                    written = cursor.getLong(columnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                    total = cursor.getLong(columnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                )
            }
        }
        // No entry: the DownloadManager no longer knows the download
        return Report(null, 0, null, 0, -1)
    }

    /**
     * Re-query the record's DownloadManager entry and persist the new state, moving the file once
     * it succeeds and removing the DownloadManager entry once terminal.
     */
    @Synchronized
    private fun refresh(
        ctx: Context,
        record: Record
    ): Record {
        // Rereads the stored record, because the one passed in may be stale. If the record was
        // forgotten meanwhile, the passed record is returned unchanged and nothing is written.
        val current = read(ctx, record.id) ?: return record
        if (current.finished) return current
        val report =
            try {
                query(ctx, current.dmId)
            } catch (_: Exception) {
                // A failed query leaves the state as it is; the next poll tries again.
                return current
            }
        var next = next(current, report)
        // A completed download whose file cannot be moved is turned into a failure carrying the
        // move error.
        if (next.state == COMPLETED) {
            val failure = moveIntoPlace(DrabeViaReq.downloadedFile(report.localUri), next.path)
            if (failure != null) {
                next = next.copy(state = FAILED, errorCode = "EUNSPECIFIED", errorMessage = failure)
            }
        }
        // The new state is stored before delivery. If no callback is waiting, deliver does nothing
        // and the finished record stays stored until attach or forget.
        write(ctx, next)
        if (next.finished) {
            try {
                // Errors from removing the DownloadManager entry are ignored and do not change the
                // delivered outcome.
                dm(ctx).remove(next.dmId)
            } catch (_: Exception) {
            }
            deliver(ctx, next)
        } else {
            emitProgress(next)
        }
        return next
    }

    /** Move the downloaded file into [destPath], returning an error message, or null. */
    private fun moveIntoPlace(
        fromUri: String?,
        destPath: String
    ): String? {
        // A null URI or a content URI is reported as missing, since the code below needs a file
        // path.
        if (fromUri == null || fromUri.startsWith("content://")) {
            return "The DownloadManager reported no file"
        }
        return try {
            val src = File(fromUri)
            val dest = File(destPath)
            dest.absoluteFile.parentFile?.mkdirs()
            // An existing regular file at the destination is replaced; a directory there is left
            // alone and makes the move fail.
            if (dest.exists() && !dest.isDirectory) {
                dest.delete()
            }
            // renameTo can fail, for example across file systems; the fallback copies in 64 KiB
            // blocks and then deletes the source.
            if (!src.renameTo(dest)) {
                src.inputStream().use { input -> dest.outputStream().use { output -> input.copyTo(output, 65536) } }
                src.delete()
            }
            null
        } catch (e: Exception) {
            "Could not move the download to '$destPath': ${e.localizedMessage}"
        }
    }

    private fun deliver(
        ctx: Context,
        record: Record
    ) {
        // Without a waiting callback nothing happens, which keeps the record stored for a later
        // attach.
        val callback = callbacks.remove(record.id) ?: return
        stopWatching(record.id)
        remove(ctx, record.id)
        if (record.state == COMPLETED) {
            // A last progress event is emitted before the success callback, subject to the
            // caller's progress settings.
            emitProgress(record)
            callback.invoke(null, "path", record.path, info(record))
        } else {
            callback.invoke(
                error(record.errorCode ?: "EUNSPECIFIED", record.errorMessage),
                null,
                null,
                info(record)
            )
        }
    }

    // Poll the DownloadManager while the process is alive; a download that finished while the
    // process was dead is delivered by [attach] instead.
    private fun watch(
        ctx: Context,
        id: String
    ) {
        // Cancels any earlier poll for the id so two polls never run for one download.
        stopWatching(id)
        // The poll keeps the application context rather than the caller's context.
        val appContext = ctx.applicationContext
        polls[id] =
            poller.scheduleWithFixedDelay(
                {
                    // Each run rereads the stored record and stops itself once the record is
                    // finished or gone.
                    val current = read(appContext, id)
                    if (current != null && !current.finished) {
                        refresh(appContext, current)
                    } else {
                        stopWatching(id)
                    }
                },
                250,
                500,
                TimeUnit.MILLISECONDS
            )
    }

    private fun stopWatching(id: String) {
        // cancel(false) lets a poll that is already running finish.
        polls.remove(id)?.cancel(false)
    }

    private fun emitProgress(record: Record) {
        // No event is sent unless progress reporting is registered for this id.
        val config = DrabeViaReq.getReportProgress(record.id) ?: return
        // An unknown total (-1) gives 0; for example 512 of 2048 bytes gives 0.25, which the
        // config may drop as too small a change.
        val fraction = if (record.total > 0) record.written.toFloat() / record.total else 0f
        if (!config.shouldReport(fraction)) return
        try {
            val event =
                DrabeViaProgressEvent.toWritableMap(
                    DrabeViaProgressEvent.values(record.id, record.written, record.total)
                )
            // Failures while emitting, such as a missing React context, are swallowed so they
            // never affect the download state.
            DrabeViaImpl.RCTContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("DrabeViaProgress", event)
        } catch (_: Exception) {
        }
    }
}
