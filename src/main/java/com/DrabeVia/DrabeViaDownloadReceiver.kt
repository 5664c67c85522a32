/* Picks up a finished DownloadManager entry when the system broadcasts ACTION_DOWNLOAD_COMPLETE. */
package com.DrabeVia

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DrabeViaDownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val dmId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE && dmId >= 0) {
            DrabeViaBackground.downloadEnded(context, dmId)
        }
    }
}
