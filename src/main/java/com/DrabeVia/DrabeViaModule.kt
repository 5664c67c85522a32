/*
 * The "DrabeVia" React Native module: hands JavaScript's background-download calls to
 * DrabeViaBackground, with the callbacks and promises that receive their outcome.
 */
package com.DrabeVia

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class DrabeViaModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    init {
        DrabeViaImpl.RCTContext = reactContext
    }

    override fun getName() = NAME

    @ReactMethod
    fun start(id: String, url: String?, path: String?, headers: ReadableMap?, callback: Callback) =
        DrabeViaBackground.start(reactApplicationContext, id, url, path, headers, callback)

    @ReactMethod
    fun list(promise: Promise) = promise.resolve(DrabeViaBackground.list(reactApplicationContext))

    @ReactMethod
    fun attach(id: String, callback: Callback) = DrabeViaBackground.attach(reactApplicationContext, id, callback)

    @ReactMethod
    fun forget(id: String) = DrabeViaBackground.forget(reactApplicationContext, id)

    @ReactMethod
    fun cancel(id: String, promise: Promise) = promise.resolve(DrabeViaBackground.cancel(reactApplicationContext, id))

    /** Registers progress events for [id]: at most [count] over the download, [interval] ms apart. */
    @ReactMethod
    fun enableProgressReport(id: String, interval: Double, count: Double) =
        DrabeViaReq.setReportProgress(id, interval.toInt(), count.toInt())

    companion object {
        const val NAME = "DrabeVia"
    }
}
