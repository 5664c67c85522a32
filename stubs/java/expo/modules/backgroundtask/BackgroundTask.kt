/*
 * Stand-in for Expo's background task module (expo.modules.backgroundtask): a consumer runs the
 * JavaScript task registered for it and calls back when the task ends; the scheduler knows whether
 * the app is in the foreground.
 */
package expo.modules.backgroundtask

import expo.modules.interfaces.taskManager.TaskConsumerInterface

/** [task] stands for the JavaScript task: it gets the callback to call once it has finished. */
class BackgroundTaskConsumer(private val task: (done: () -> Unit) -> Unit) : TaskConsumerInterface {
    fun executeTask(callback: () -> Unit) = task(callback)
}

object BackgroundTaskScheduler {
    @JvmStatic
    @Volatile
    var inForeground = false
}
