/*
 * The media trigger's state and scheduling. Settings, the triggered flag, the follow-up guard and
 * the generation watermark live in SharedPreferences; the watched album ids and the power-save
 * pause are read from there too. armNext queues MediaTriggerWorker as unique work that MediaStore
 * changes of the enabled media types start; follow-ups are unique work with a delay.
 */
package io.filen.mediatrigger

import android.content.Context
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object MediaTrigger {
	const val WORK_NAME = "FILEN_MEDIA_TRIGGER"
	const val FOLLOW_UP_WORK_NAME = "FILEN_MEDIA_TRIGGER_FOLLOW_UP"
	const val BACKLOG_WORK_NAME = "FILEN_MEDIA_TRIGGER_BACKLOG"

	const val FOLLOW_UP_NEW_MEDIA_DELAY: Long = 30 * 1000
	const val FOLLOW_UP_BACKLOG_DELAY: Long = 15 * 60 * 1000
	const val FOLLOW_UP_RETRY_DELAY: Long = 60 * 1000

	private const val PREFS = "filen_media_trigger"

	data class Settings(
		val enabled: Boolean,
		val includeGenerativeAi: Boolean,
		val mediaTypes: Set<String>,
		val settingsHash: String
	)

	private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

	/** Stores the settings and arms the trigger when they enable it; otherwise it disables it. */
	fun enable(context: Context, settings: Settings) {
		if (!settings.enabled) return disable(context)
		prefs(context).edit()
			.putBoolean("enabled", settings.enabled)
			.putBoolean("includeGenerativeAi", settings.includeGenerativeAi)
			.putStringSet("mediaTypes", settings.mediaTypes)
			.putString("settingsHash", settings.settingsHash)
			.apply()
		armNext(context)
	}

	/** Clears the settings and flags and cancels all of the trigger's work. */
	fun disable(context: Context) {
		prefs(context).edit()
			.remove("enabled").remove("includeGenerativeAi").remove("mediaTypes").remove("settingsHash")
			.remove("triggered").remove("followUpGuard")
			.apply()
		val workManager = WorkManager.getInstance(context)
		listOf(WORK_NAME, FOLLOW_UP_WORK_NAME, BACKLOG_WORK_NAME).forEach { workManager.cancelUniqueWork(it) }
	}

	fun isEnabled(context: Context): Boolean = prefs(context).getBoolean("enabled", false)

	/**
	 * Queues the next trigger run behind any running one, started by a change below the MediaStore
	 * content of each enabled media type (photo, video or audio).
	 */
	fun armNext(context: Context) {
		val constraints = Constraints.Builder()
		prefs(context).getStringSet("mediaTypes", emptySet())!!.mapNotNull {
			when (it) {
				"photo" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				"video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				"audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
				else -> null
			}
		}.forEach { constraints.addContentUriTrigger(it, true) }
		val request = OneTimeWorkRequest.Builder(MediaTriggerWorker::class.java)
			.setConstraints(constraints.build())
			.build()
		WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
	}

	fun markTriggered(context: Context) {
		prefs(context).edit().putBoolean("triggered", true).apply()
	}

	/** Whether a run woke the app since the last call; reading it clears it. */
	fun consumeTriggered(context: Context): Boolean {
		val triggered = prefs(context).getBoolean("triggered", false)
		prefs(context).edit().remove("triggered").apply()
		return triggered
	}

	/**
	 * Queues a worker run after [delayMs], as backlog work or as an ordinary follow-up, carrying the
	 * retry attempt and the generation the run must exceed.
	 */
	fun requestFollowUp(
		context: Context,
		delayMs: Long,
		backlog: Boolean = false,
		retryAttempt: Int = 0,
		generationBefore: Long? = null
	) {
		val data = Data.Builder().putBoolean("backlog", backlog).putInt("retryAttempt", retryAttempt)
		generationBefore?.let { data.putLong("minGeneration", it) }
		val request = OneTimeWorkRequest.Builder(MediaTriggerWorker::class.java)
			.setInputData(data.build())
			.setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
			.build()
		WorkManager.getInstance(context).enqueueUniqueWork(
			if (backlog) BACKLOG_WORK_NAME else FOLLOW_UP_WORK_NAME,
			ExistingWorkPolicy.APPEND_OR_REPLACE,
			request
		)
	}

	/** Queues one new-media follow-up; while its guard is set, further requests queue nothing. */
	fun requestMediaFollowUp(context: Context) {
		if (prefs(context).getBoolean("followUpGuard", false)) return
		prefs(context).edit().putBoolean("followUpGuard", true).apply()
		requestFollowUp(context, FOLLOW_UP_NEW_MEDIA_DELAY)
	}

	fun clearMediaFollowUpGuard(context: Context) {
		prefs(context).edit().remove("followUpGuard").apply()
	}

	/**
	 * Records how a run ended: it releases the follow-up guard, a failed run drops the watermark so
	 * the next wake is not filtered against it, and a teardown clears the triggered flag.
	 */
	fun recordRunOutcome(context: Context, succeeded: Boolean, teardown: Boolean) {
		clearMediaFollowUpGuard(context)
		if (!succeeded) dropWatermark(context)
		if (teardown) prefs(context).edit().remove("triggered").apply()
	}

	/** MediaStore's change counter of the primary external volume, or null when it can't be read. */
	fun generation(context: Context): Long? = try {
		MediaStore.getGeneration(context, MediaStore.VOLUME_EXTERNAL_PRIMARY)
	} catch (e: Exception) {
		null
	}

	/**
	 * Stores [candidate] as the watermark if the volume's generation has not fallen below
	 * [expectedGeneration] since it was read and the watermark would not move back.
	 */
	fun commitWatermark(context: Context, candidate: Long, expectedGeneration: String): Boolean {
		val expected = expectedGeneration.toLongOrNull() ?: return false
		val current = generation(context) ?: return false
		if (current < expected || candidate < (watermark(context) ?: Long.MIN_VALUE)) return false
		prefs(context).edit().putLong("watermark", candidate).apply()
		return true
	}

	fun watermark(context: Context): Long? =
		prefs(context).takeIf { it.contains("watermark") }?.getLong("watermark", 0)

	fun dropWatermark(context: Context) {
		prefs(context).edit().remove("watermark").apply()
	}

	fun albumIds(context: Context): Set<String> = prefs(context).getStringSet("albumIds", emptySet())!!

	fun pausesOnPowerSave(context: Context): Boolean = prefs(context).getBoolean("pausesOnPowerSave", false)
}
