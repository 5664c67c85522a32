package io.filen.app

import uniffi.filen_mobile_native_cache.CacheException
import uniffi.filen_mobile_native_cache.FfiObject

internal suspend fun FilenDocumentsProvider.refreshRootChildren(item: FfiObject.Root) {
	// Only relist the root if it is older than 15 seconds
	if (item.v1.lastListed + 15000L < System.currentTimeMillis()) {
		try {
			// Unlike refreshDir, no change notification is sent after relisting the root.
			state!!.updateDirChildren(item.v1.uuid)
		} catch (e: CacheException) {
			throw convertCacheException(e)
		}
	}
}
