/*
 * Decides whether a media-store wake should go on to the app, returning a skip reason or null.
 * skipReason runs its checks in a fixed order: declared media permissions, the app's power-save
 * pause setting with system power-save mode, and finally an optional query for new photos. The
 * photo check reads the watched album ids and a stored generation watermark from MediaTrigger. It
 * then compares the primary volume's MediaStore generation against that watermark before asking
 * the content resolver for one newer image. Errors at either level fall back to waking.
 */
package io.filen.mediatrigger

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.MediaStore
import android.util.Log

/**
 * Decides whether a media-store wake is worth waking the app for. Any check that fails with an
 * error lets the wake through.
 */
object WakeFilter {
    private const val TAG = "FilenMediaTrigger"

    /**
     * These are the reason strings skipReason can return; null is the only other result.
     */
    const val NO_PERMISSIONS = "noPermissions"
    const val LOW_POWER = "lowPower"
    const val NOTHING_NEW = "nothingNew"

    /**
     * From Android 13 storage access is split into per-media permissions, so the list depends on
     * the running SDK level.
     */
    private val MEDIA_PERMISSIONS: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.ACCESS_MEDIA_LOCATION
            )
        } else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION
            )
        }

    /** The reason to skip this wake, or null to proceed. */
    fun skipReason(context: Context, checkForNewPhotos: Boolean, minGeneration: Long? = null): String? = try {
        // The `when` stops at the first match, so the photo query only runs once the permission
        // and power checks have passed.
        when {
            !hasFullMediaAccess(context) -> NO_PERMISSIONS
            // A null PowerManager makes the comparison false, so the wake is not skipped for low
            // power.
            MediaTrigger.pausesOnPowerSave(context) &&
                context.getSystemService(PowerManager::class.java)?.isPowerSaveMode == true -> LOW_POWER
            checkForNewPhotos && !hasNewPhotos(context, minGeneration) -> NOTHING_NEW
            else -> null
        }
    } catch (t: Throwable) {
        // On any error, the wake goes through.
        Log.w(TAG, "Wake check failed, waking the app", t)
        null
    }

    private fun hasFullMediaAccess(context: Context): Boolean {
        // Permissions the manifest never requests are filtered out rather than failing the check.
        // For example, if only READ_MEDIA_IMAGES is declared on Android 13, only that one must be
        // granted.
        val declared = declaredPermissions(context) ?: return true
        return MEDIA_PERMISSIONS.filter { it in declared }
            .all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    /** The permissions requested in the manifest, or null if none are listed. */
    private fun declaredPermissions(context: Context): Set<String>? =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The Android 13 overload takes PackageInfoFlags; GET_PERMISSIONS is what fills
            // requestedPermissions.
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        }).requestedPermissions?.toSet()

    /**
     * Returns true when there may be new photos or the answer is unknown; only a confirmed empty
     * result returns false.
     */
    private fun hasNewPhotos(context: Context, minGeneration: Long?): Boolean {
        val watchedAlbums = MediaTrigger.albumIds(context)
        val watermark = MediaTrigger.watermark(context)
        // Without albums or any generation to compare against, the filter cannot decide safely.
        if (watchedAlbums.isEmpty() || (watermark == null && minGeneration == null)) return true
        return try {
            // Only external_primary's generation is compared below, so with more volumes, wake.
            if (MediaStore.getExternalVolumeNames(context).size > 1) return true
            // The generation is MediaStore's change counter for the volume, which rises as media
            // rows are modified.
            val generation = MediaStore.getGeneration(context, MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // A generation below the stored watermark means the counter was reset: drop the
            // watermark and wake.
            if (watermark != null && generation < watermark) {
                MediaTrigger.dropWatermark(context)
                return true
            }
            // Below the minimum generation nothing can be compared, so wake.
            if (minGeneration != null && generation < minGeneration) return true
            // The list holds at least one value, since the early return above excludes both being
            // null. For example, watermark 120 and minGeneration 100 give 120, so only rows
            // modified after generation 120 count.
            val threshold = listOfNotNull(watermark, minGeneration).max()
            // There is one placeholder per album: three albums give "?,?,?", and the arguments are
            // those three ids followed by the threshold, matching the placeholder order.
            val placeholders = watchedAlbums.joinToString(",") { "?" }
            // likelihood hints the planner that the generation predicate is highly selective
            val queryArgs = Bundle().apply {
                putString(
                    ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "bucket_id IN ($placeholders) AND likelihood(generation_modified > ?, 0.000001)"
                )
                putStringArray(
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    (watchedAlbums.toList() + threshold.toString()).toTypedArray()
                )
                // Only whether any row exists matters, so one row is enough.
                putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
            }
            // A null cursor gives null != false, which is true and wakes. A cursor with a row
            // gives true. An empty cursor gives false, which skipReason turns into NOTHING_NEW.
            context.contentResolver.query(
                MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                ),
                arrayOf(MediaStore.MediaColumns._ID),
                queryArgs,
                null
            )?.use { it.moveToFirst() } != false  // can't answer → wake
        } catch (e: Exception) {
            // Errors from the volume lookup, generation read or query all end here as a wake.
            Log.w(TAG, "Checking for new photos failed, waking the app", e)
            true
        }
    }
}
