/*
 * Request helpers for background downloads: readable DownloadManager reasons, the file behind a
 * local URI the DownloadManager reports, and the progress-report settings registered per download.
 */
package com.DrabeVia

import android.app.DownloadManager
import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

object DrabeViaReq {
    /**
     * How often progress is reported for one download: at most [count] events over the whole
     * download (0 for no limit) and at least [interval] ms apart (0 for no minimum). The end is
     * always reported.
     */
    class ReportProgress(private val interval: Int, private val count: Int) {
        private var lastStep = -1
        private var lastAt = 0L

        @Synchronized
        fun shouldReport(fraction: Float): Boolean {
            val step = if (count > 0) (fraction * count).toInt() else lastStep + 1
            val now = System.currentTimeMillis()
            if (fraction < 1f && (step <= lastStep || (interval > 0 && now - lastAt < interval))) return false
            lastStep = step
            lastAt = now
            return true
        }
    }

    private val reportProgress = ConcurrentHashMap<String, ReportProgress>()

    fun setReportProgress(id: String, interval: Int, count: Int) {
        reportProgress[id] = ReportProgress(interval, count)
    }

    fun getReportProgress(id: String): ReportProgress? = reportProgress[id]

    fun downloadManagerReason(reason: Int): String = when (reason) {
        DownloadManager.ERROR_CANNOT_RESUME -> "the download cannot be resumed"
        DownloadManager.ERROR_DEVICE_NOT_FOUND -> "no external storage device was found"
        DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "the file already exists"
        DownloadManager.ERROR_FILE_ERROR -> "a storage error occurred"
        DownloadManager.ERROR_HTTP_DATA_ERROR -> "an HTTP data error occurred"
        DownloadManager.ERROR_INSUFFICIENT_SPACE -> "there is not enough space"
        DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "there were too many redirects"
        DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "the server sent an unhandled HTTP code"
        in 100..599 -> "HTTP $reason"
        else -> "unknown error ($reason)"
    }

    /** The path of the file behind a file:// URI; a content:// URI or a plain path comes back as is. */
    fun downloadedFile(localUri: String?): String? = when {
        localUri == null -> null
        localUri.startsWith("file:") -> Uri.parse(localUri).path
        else -> localUri
    }
}
