/*
 * Runs as a WorkManager coroutine worker when media changes and decides whether to wake the app's
 * Expo background task. When the trigger is enabled, it re-arms the trigger and looks up the
 * background task consumers. It defers to its own follow-up work while the app is in the
 * foreground or another listed run is active. Otherwise it asks WakeFilter for permission, starts
 * every consumer and waits up to five minutes for them. If the MediaTrigger generation grew during
 * the run, it queues another follow-up.
 */
package io.filen.mediatrigger

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import expo.modules.backgroundtask.BackgroundTaskConsumer
import expo.modules.backgroundtask.BackgroundTaskScheduler
import expo.modules.interfaces.taskManager.TaskServiceProviderHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class MediaTriggerWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Every error except cancellation ends in success, so WorkManager never retries this work
     * itself; later attempts come only from requestRetry or requestFollowUp.
     */
    override suspend fun doWork(): Result {
        try {
            run()
        } catch (e: CancellationException) {
            throw e // stopped, not failed
        } catch (e: Throwable) {
            // Log and report success regardless
            Log.e(TAG, "Media trigger run failed", e)
        }
        return Result.success()
    }

    /**
     * The isEnabled check is repeated after each suspending step, so a disable that lands in
     * between stops the run before the app is woken.
     */
    private suspend fun run() {
        val context = applicationContext

        if (!MediaTrigger.isEnabled(context)) {
            return
        }

        // Re-arm the trigger before the task runs
        withContext(Dispatchers.IO) {
            MediaTrigger.armNext(context)
        }

        // Re-check after re-arming
        if (!MediaTrigger.isEnabled(context)) {
            return
        }

        Log.d(TAG, "Media changed: ${triggeredContentUris.size} uri(s), attempt $runAttemptCount")

        // A missing task service or no BackgroundTaskConsumer instances both give an empty list,
        // which ends the run without a retry.
        val consumers = withContext(Dispatchers.IO) {
            TaskServiceProviderHelper.getTaskServiceImpl(context)
                ?.getTaskConsumers(context.packageName)
                ?.filterIsInstance<BackgroundTaskConsumer>()
                .orEmpty()
        }

        if (consumers.isEmpty()) {
            Log.w(TAG, "No background task consumer, skipping this run")
            return
        }

        // The app is busy elsewhere: schedule our own retry instead of running now
        if (BackgroundTaskScheduler.inForeground) {
            requestRetry(context)
            return
        }
        if (isAnotherRunActive(context)) {
            requestRetry(context)
            return
        }
        if (!MediaTrigger.isEnabled(context)) return

        // Ask the wake filter whether this run may start the app
        val skipReason = withContext(Dispatchers.IO) {
            // Runs from ordinary triggers ask the filter to check for new photos; only input with
            // "backlog" set to true skips that check.
            WakeFilter.skipReason(
                context = context,
                checkForNewPhotos = !inputData.getBoolean("backlog", false),
                minGeneration = minGeneration()
            )
        }

        if (skipReason != null) {
            Log.d(TAG, "Not starting the app: $skipReason")
            return
        }
        if (!MediaTrigger.isEnabled(context)) return

        // The generation is read before markTriggered, so a later comparison shows media that
        // arrived while the task ran.
        val beforeGeneration = MediaTrigger.generation(context)
        MediaTrigger.markTriggered(context)

        // Each consumer signals end-of-task with a callback; one that fails to start counts as finished
        val completed = withTimeoutOrNull(TASK_TIMEOUT_MS) {
            // Each consumer is started in turn, and awaitAll waits until every one has called back
            // or failed to start; with two consumers, both deferreds must complete.
            consumers.map { consumer ->
                val done = CompletableDeferred<Unit>()
                try {
                    consumer.executeTask {
                        done.complete(Unit)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Task failed to start", e)
                    done.complete(Unit)
                }

                done
            }.awaitAll()
        }


        // Null means the 300000 ms timeout ran out first; on this path the run is recorded as
        // failed with teardown, while a finished run records nothing here.
        if (completed == null) {
            Log.w(TAG, "Task did not finish within ${TASK_TIMEOUT_MS}ms")
            MediaTrigger.recordRunOutcome(context, succeeded = false, teardown = true)
        }

        val afterGeneration = MediaTrigger.generation(context)
        // If either generation is unknown, no follow-up is queued. For example, before 7 and after
        // 9 queues one that carries 7.
        if (beforeGeneration != null && afterGeneration != null && afterGeneration > beforeGeneration) {
            // New media arrived while the task ran: queue a follow-up carrying the generation we started from
            Log.d(TAG, "MediaStore changed during the run, queueing a follow-up")
            withContext(Dispatchers.IO) {
                MediaTrigger.requestFollowUp(
                    context = context,
                    delayMs = MediaTrigger.FOLLOW_UP_NEW_MEDIA_DELAY,
                    generationBefore = beforeGeneration
                )
            }
        }
    }

    /**
     * The run could not start now: schedule our own follow-up unless the wake filter would skip
     * it, giving up after 10 attempts. Backlog runs use the backlog delay, others the retry delay.
     */
    private suspend fun requestRetry(context: Context) {
        // Attempts count up through the input data. Attempt 9 schedules attempt 10, and attempt 10
        // gives up and clears the guard.
        val retryAttempt = inputData.getInt("retryAttempt", 0)

        if (retryAttempt >= 10) {
            Log.d(TAG, "Giving up retrying after $retryAttempt attempts")
            // Clear the guard entry this attempt carried
            MediaTrigger.clearMediaFollowUpGuard(context)
            return
        }

        val backlog = inputData.getBoolean("backlog", false)
        val minGeneration = minGeneration()

        withContext(Dispatchers.IO) {
            // When the filter would skip, nothing is scheduled and the guard stays as it is.
            if (WakeFilter.skipReason(context, !backlog, minGeneration) == null) {
                val delay = if (backlog) {
                    MediaTrigger.FOLLOW_UP_BACKLOG_DELAY
                } else {
                    MediaTrigger.FOLLOW_UP_RETRY_DELAY
                }

                MediaTrigger.requestFollowUp(context, delay, backlog, retryAttempt + 1, minGeneration)
            }
        }
    }

    /**
     * The generation a follow-up request must exceed to run at all, or null when none was given
     */
    fun minGeneration(): Long? = inputData.getLong("minGeneration", -1).takeIf { it >= 0 }

    private suspend fun isAnotherRunActive(context: Context): Boolean {
        // get() blocks on each query's future, so the lookup runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val workManager = WorkManager.getInstance(context)

            // Count only RUNNING executions under these unique names, other than this worker
            listOf(
                "EXPO_BACKGROUND_WORKER",
                "FILEN_MEDIA_TRIGGER",
                "FILEN_MEDIA_TRIGGER_FOLLOW_UP",
                "FILEN_MEDIA_TRIGGER_BACKLOG"
            ).any { name ->
                workManager.getWorkInfosForUniqueWork(name).get()
                    .any { it.state == WorkInfo.State.RUNNING && it.id != id }
            }
        }
    }

    companion object {
        private const val TAG = "FilenMediaTrigger"
        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes.
         */
        private const val TASK_TIMEOUT_MS: Long = 5 * 60 * 1000
    }
}
