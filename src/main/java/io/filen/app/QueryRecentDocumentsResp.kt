/*
 * Runs the recent-documents query as a child coroutine so that the platform's cancellation signal
 * can cancel it.
 */
package io.filen.app

import android.os.CancellationSignal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import uniffi.filen_mobile_native_cache.QueryNonDirChildrenResponse

internal suspend fun CoroutineScope.queryRecentDocumentsResp(
	provider: FilenDocumentsProvider,
	signal: CancellationSignal?
): QueryNonDirChildrenResponse {
	val job = async { provider.queryRecentDocumentsJob() }
	// Cancel the query when the caller cancels the request
	signal?.setOnCancelListener { job.cancel() }
	// If the job was cancelled, await throws a CancellationException instead of returning a
	// response.
	return job.await()
}
