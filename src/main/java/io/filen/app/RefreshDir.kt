package io.filen.app

import uniffi.filen_mobile_native_cache.CacheException
import uniffi.filen_mobile_native_cache.FfiObject

internal suspend fun FilenDocumentsProvider.refreshDir(item: FfiObject.Dir) {
	// Skip if the directory was listed within the last 15 seconds
	if (item.v1.lastListed + 15000L >= System.currentTimeMillis()) {
		return
	}

	try {
		state!!.updateDirChildren(item.v1.uuid)
	} catch (e: CacheException) {
		throw convertCacheException(e)
	}

	// Reached only after a successful relist, so skipped or failed refreshes notify no observers.
	context!!.contentResolver.notifyChange(getNotifyURI(item.v1.uuid), null)
}
