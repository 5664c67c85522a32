/*
 * Stand-in for AndroidX WorkManager (androidx.work), which no registry here serves. It keeps
 * unique work by name in memory and runs a request's worker in this process when the host (the
 * system, in a real app) calls run: the worker class is built with its context and parameters and
 * its doWork runs to its result.
 */
package androidx.work

import android.content.Context
import android.net.Uri
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

class Data private constructor(private val values: Map<String, Any?>) {
    fun getBoolean(key: String, defaultValue: Boolean) = values[key] as? Boolean ?: defaultValue

    fun getInt(key: String, defaultValue: Int) = values[key] as? Int ?: defaultValue

    fun getLong(key: String, defaultValue: Long) = values[key] as? Long ?: defaultValue

    class Builder {
        private val values = HashMap<String, Any?>()

        fun putBoolean(key: String, value: Boolean) = apply { values[key] = value }

        fun putInt(key: String, value: Int) = apply { values[key] = value }

        fun putLong(key: String, value: Long) = apply { values[key] = value }

        fun build() = Data(HashMap(values))
    }

    companion object {
        @JvmField
        val EMPTY = Builder().build()
    }
}

class Constraints private constructor(val contentUriTriggers: List<Pair<Uri, Boolean>>) {
    class Builder {
        private val triggers = ArrayList<Pair<Uri, Boolean>>()

        fun addContentUriTrigger(uri: Uri, triggerForDescendants: Boolean) = apply { triggers.add(uri to triggerForDescendants) }

        fun build() = Constraints(triggers.toList())
    }
}

class OneTimeWorkRequest private constructor(
    val workerClass: Class<out ListenableWorker>,
    val inputData: Data,
    val initialDelayMillis: Long,
    val constraints: Constraints,
) {
    val id: UUID = UUID.randomUUID()

    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var inputData = Data.EMPTY
        private var delay = 0L
        private var constraints = Constraints.Builder().build()

        fun setInputData(data: Data) = apply { inputData = data }

        fun setInitialDelay(duration: Long, unit: TimeUnit) = apply { delay = unit.toMillis(duration) }

        fun setConstraints(constraints: Constraints) = apply { this.constraints = constraints }

        fun build() = OneTimeWorkRequest(workerClass, inputData, delay, constraints)
    }
}

enum class ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }

class WorkInfo(val id: UUID, val state: State) {
    enum class State { ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED }
}

class WorkerParameters(
    val id: UUID,
    val inputData: Data,
    val runAttemptCount: Int,
    val triggeredContentUris: List<Uri>,
)

abstract class ListenableWorker(context: Context, private val params: WorkerParameters) {
    val applicationContext: Context = context.applicationContext
    val id: UUID get() = params.id
    val inputData: Data get() = params.inputData
    val runAttemptCount: Int get() = params.runAttemptCount
    val triggeredContentUris: List<Uri> get() = params.triggeredContentUris

    sealed class Result {
        object Success : Result()
        object Failure : Result()
        object Retry : Result()

        companion object {
            @JvmStatic
            fun success(): Result = Success

            @JvmStatic
            fun failure(): Result = Failure

            @JvmStatic
            fun retry(): Result = Retry
        }
    }
}

abstract class CoroutineWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    abstract suspend fun doWork(): Result
}

class WorkManager private constructor(private val context: Context) {
    private class Work(val request: OneTimeWorkRequest, @Volatile var state: WorkInfo.State)

    private val unique = ConcurrentHashMap<String, MutableList<Work>>()

    /**
     * REPLACE and KEEP act as in WorkManager. APPEND and APPEND_OR_REPLACE queue the request behind
     * unfinished work of that name; a running worker is never stopped by them.
     */
    @Synchronized
    fun enqueueUniqueWork(name: String, policy: ExistingWorkPolicy, request: OneTimeWorkRequest) {
        val works = unique.getOrPut(name) { mutableListOf() }
        works.removeAll { it.state != WorkInfo.State.ENQUEUED && it.state != WorkInfo.State.RUNNING }
        when {
            works.isEmpty() || policy == ExistingWorkPolicy.APPEND || policy == ExistingWorkPolicy.APPEND_OR_REPLACE -> {}
            policy == ExistingWorkPolicy.KEEP -> return
            else -> works.onEach { it.state = WorkInfo.State.CANCELLED }.clear()
        }
        works.add(Work(request, WorkInfo.State.ENQUEUED))
    }

    @Synchronized
    fun cancelUniqueWork(name: String) {
        unique.remove(name)?.forEach { it.state = WorkInfo.State.CANCELLED }
    }

    fun getWorkInfosForUniqueWork(name: String): Future<List<WorkInfo>> =
        CompletableFuture.completedFuture(unique[name].orEmpty().map { WorkInfo(it.request.id, it.state) })

    /** The request that the next [run] of [name] starts, or null when none is waiting. */
    @Synchronized
    fun pendingWork(name: String): OneTimeWorkRequest? =
        unique[name]?.firstOrNull { it.state == WorkInfo.State.ENQUEUED }?.request

    /**
     * Runs the next waiting request of [name] in this thread, as the system does once its delay and
     * triggers are met, and returns the worker's result, or null when nothing waits.
     */
    fun run(name: String, triggeredContentUris: List<Uri> = emptyList()): ListenableWorker.Result? {
        val work = synchronized(this) {
            unique[name]?.firstOrNull { it.state == WorkInfo.State.ENQUEUED }?.also { it.state = WorkInfo.State.RUNNING }
        } ?: return null
        val params = WorkerParameters(work.request.id, work.request.inputData, 0, triggeredContentUris)
        val worker = work.request.workerClass
            .getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, params) as CoroutineWorker
        return try {
            runBlocking { worker.doWork() }.also {
                work.state = if (it == ListenableWorker.Result.Failure) WorkInfo.State.FAILED else WorkInfo.State.SUCCEEDED
            }
        } catch (e: Throwable) {
            work.state = WorkInfo.State.FAILED
            throw e
        }
    }

    companion object {
        private val instances = ConcurrentHashMap<Context, WorkManager>()

        @JvmStatic
        fun getInstance(context: Context): WorkManager =
            context.applicationContext.let { app -> instances.getOrPut(app) { WorkManager(app) } }
    }
}
