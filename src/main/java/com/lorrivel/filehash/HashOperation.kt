/*
 * One running hash request, known by its id; cancel() marks it so the engine stops at its next
 * chunk.
 */
package com.lorrivel.filehash

internal class HashOperation(val id: String) {
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
