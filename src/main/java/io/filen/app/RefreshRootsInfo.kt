package io.filen.app

import uniffi.filen_mobile_native_cache.CacheException
import uniffi.filen_mobile_native_cache.FfiObject

internal suspend fun FilenDocumentsProvider.refreshRootsInfo(item: FfiObject.Root) {
	// Only update the roots info if it is older than a minute
	if (item.v1.lastUpdated + 60000L < System.currentTimeMillis()) {
		try {
			// Timed by lastUpdated, separately from lastListed, which paces the root's child
			// listing.
			state!!.updateRootsInfo()
		} catch (e: CacheException) {
			throw convertCacheException(e)
		}
	}
}
