/*
 * The payload of a "DrabeViaProgress" event: the download id and its byte counts, sent as doubles
 * because the bridge map has no long type.
 */
package com.DrabeVia

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

object DrabeViaProgressEvent {
    data class Values(val taskId: String, val written: Long, val total: Long)

    fun values(taskId: String, written: Long, total: Long) = Values(taskId, written, total)

    fun toWritableMap(values: Values): WritableMap = Arguments.createMap().apply {
        putString("taskId", values.taskId)
        putDouble("written", values.written.toDouble())
        putDouble("total", values.total.toDouble())
    }
}
