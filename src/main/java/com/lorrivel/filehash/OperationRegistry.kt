/*
 * Tracks running hash operations by id under one lock, so a cancel request works whether it
 * arrives before or after registration. Operation.cancel() is always called outside the lock.
 * Finish drops an entry only if the same instance still owns its id.
 */
package com.lorrivel.filehash

internal class OperationRegistry {
    private val lock = Any()
    private val activeOperations = linkedMapOf<String, HashOperation>()
    private val cancelledOperationIds = linkedSetOf<String>()

    fun register(operation: HashOperation) {
        // A cancel request that arrived before registration is applied right away.
        val shouldCancelImmediately = synchronized(lock) {
            activeOperations[operation.id] = operation
            // The Boolean from remove becomes the block's value and consumes the pending cancel,
            // so the flag does not carry over to a later registration with the same id.
            cancelledOperationIds.remove(operation.id)
        }

        if (shouldCancelImmediately) {
            operation.cancel()
        }
    }

    fun cancel(operationId: String) {
        val operation = synchronized(lock) {
            // The id is recorded even when nothing is active, so a later register honors it, and
            // isCancelled stays true until finish or cancelAll.
            cancelledOperationIds.add(operationId)
            activeOperations[operationId]
        }

        operation?.cancel()
    }

    fun isCancelled(operationId: String): Boolean =
        synchronized(lock) { operationId in cancelledOperationIds }

    fun finish(operation: HashOperation) {
        synchronized(lock) {
            // The identity check stops an older operation finishing late from removing a newer one
            // registered under the same id.
            if (activeOperations[operation.id] === operation) {
                activeOperations.remove(operation.id)
                cancelledOperationIds.remove(operation.id)
            }
        }
    }

    /**
     * Clears all state and returns the removed operations without cancelling them, which is left
     * to the caller.
     */
    fun cancelAll(): List<HashOperation> =
        synchronized(lock) {
            val operations = activeOperations.values.toList()
            activeOperations.clear()
            cancelledOperationIds.clear()
            operations
        }
}
