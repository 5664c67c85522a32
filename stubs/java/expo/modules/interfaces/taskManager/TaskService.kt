/*
 * Stand-in for Expo's task manager interfaces (expo.modules.interfaces.taskManager): the task
 * service holds each app's registered task consumers.
 */
package expo.modules.interfaces.taskManager

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

interface TaskConsumerInterface

class TaskService {
    private val consumers = ConcurrentHashMap<String, MutableList<TaskConsumerInterface>>()

    fun registerTaskConsumer(appScopeKey: String, consumer: TaskConsumerInterface) {
        consumers.getOrPut(appScopeKey) { CopyOnWriteArrayList() }.add(consumer)
    }

    fun getTaskConsumers(appScopeKey: String): List<TaskConsumerInterface> = consumers[appScopeKey].orEmpty()
}

object TaskServiceProviderHelper {
    /** The task service, or null while the host has not started one. */
    @Volatile
    var taskService: TaskService? = null

    @JvmStatic
    fun getTaskServiceImpl(context: Context): TaskService? = taskService
}
