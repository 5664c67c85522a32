/*
 * Asks the native cache for a thumbnail file sized to the hint and returns it as a read-only asset
 * descriptor. A missing document or a missing thumbnail becomes a FileNotFoundException, and cache
 * errors are converted.
 */
package io.filen.app

import android.content.res.AssetFileDescriptor
import android.graphics.Point
import android.os.ParcelFileDescriptor

import java.io.File
import java.io.FileNotFoundException

import uniffi.filen_mobile_native_cache.FilenMobileCacheState
import uniffi.filen_mobile_native_cache.ThumbnailResult

internal suspend fun FilenDocumentsProvider.openDocumentThumbnailJob(
	state: FilenMobileCacheState,
	documentId: String,
	sizeHint: Point
): AssetFileDescriptor {
	when (val result = state.getThumbnail(documentId, sizeHint.x.toUInt(), sizeHint.y.toUInt())) {
		is ThumbnailResult.Ok -> {
			val file = File(result.v1)
			val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
			// Offset 0 and the file's current length make the descriptor cover the whole thumbnail
			// file.
			return AssetFileDescriptor(pfd, 0, file.length())
		}
		ThumbnailResult.NotFound -> throw FileNotFoundException("$documentId not found")
		ThumbnailResult.NoThumbnail -> throw FileNotFoundException("No thumbnail available for document: $documentId")
		is ThumbnailResult.Err -> throw convertCacheException(result.v1)
	}
}
