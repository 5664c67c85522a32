/*
 * Refreshes and fetches the recent documents from the cache and converts cache failures; state
 * must already be set.
 */
package io.filen.app

import uniffi.filen_mobile_native_cache.CacheException
import uniffi.filen_mobile_native_cache.QueryNonDirChildrenResponse

internal suspend fun FilenDocumentsProvider.queryRecentDocumentsJob(): QueryNonDirChildrenResponse {
	return try {
		state!!.updateAndQueryRecents(null)
	} catch (e: CacheException) {
		throw convertCacheException(e)
	}
}
