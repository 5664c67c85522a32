/*
 * Exposes a native module named FilenMediaTrigger to JavaScript, forwarding each call to
 * MediaTrigger with the application context. The context is read fresh on every call. When it is
 * gone, enable and disable throw, consumeTriggered yields false, and the remaining functions do
 * nothing and yield null.
 */
package io.filen.mediatrigger

import android.content.Context
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData

class FilenMediaTriggerModule : Module() {
	/**
	 * Resolved on every access, so it becomes null once the React context is lost instead of
	 * keeping a stale reference.
	 */
	private val context: Context?
		get() = appContext.reactContext?.applicationContext

	override fun definition(): ModuleDefinitionData = ModuleDefinition {
		Name("FilenMediaTrigger")

		// Enables the media trigger with the given settings.
		Function("enable") { enabled: Boolean, includeGenerativeAi: Boolean, mediaTypes: List<String>, settingsHash: String ->
			MediaTrigger.enable(
				context ?: throw Exceptions.ReactContextLost(),
				MediaTrigger.Settings(
					enabled = enabled,
					includeGenerativeAi = includeGenerativeAi,
					mediaTypes = mediaTypes.toSet(),
					settingsHash = settingsHash
				)
			)
		}

		// Disables the media trigger.
		Function("disable") {
			MediaTrigger.disable(context ?: throw Exceptions.ReactContextLost())
		}

		// Requests a follow-up after the backlog delay.
		AsyncFunction("requestBacklogFollowUp") {
			// With no context, nothing is scheduled and the call resolves with null instead of
			// failing.
			context?.let { MediaTrigger.requestFollowUp(it, MediaTrigger.FOLLOW_UP_BACKLOG_DELAY, true) }
		}

		AsyncFunction("requestMediaFollowUp") {
			context?.let { MediaTrigger.requestMediaFollowUp(it) }
		}

		Function("recordRunOutcome") { succeeded: Boolean, liveRun: Boolean ->
			context?.let { MediaTrigger.recordRunOutcome(it, succeeded, liveRun) }
		}

		Function("currentGeneration") {
			context?.let { MediaTrigger.generation(it) }
		}

		// The expected generation string is passed through unchanged, as read from
		// currentGeneration.
		Function("commitWatermark") { candidate: Long, expectedGeneration: String ->
			context?.let { MediaTrigger.commitWatermark(it, candidate, expectedGeneration) }
		}

		// Returns false when no context is available.
		Function("consumeTriggered") {
			context?.let { MediaTrigger.consumeTriggered(it) } ?: false
		}
	}
}
