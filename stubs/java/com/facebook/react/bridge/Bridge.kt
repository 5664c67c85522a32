/*
 * Stand-in for React Native's bridge types (com.facebook.react.bridge): the maps, arrays,
 * callbacks, promises and contexts that modules exchange with JavaScript. Maps and arrays are plain
 * Java collections, as the host's JavaOnlyMap is.
 */
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

fun interface Callback {
    fun invoke(vararg args: Any?)
}

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, throwable: Throwable? = null)
}

interface ReadableMapKeySetIterator {
    fun hasNextKey(): Boolean

    fun nextKey(): String
}

interface ReadableMap {
    fun hasKey(name: String): Boolean

    fun getString(name: String): String?

    fun getDouble(name: String): Double

    fun getBoolean(name: String): Boolean

    fun keySetIterator(): ReadableMapKeySetIterator

    fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)

    fun putInt(key: String, value: Int)

    fun putDouble(key: String, value: Double)

    fun putBoolean(key: String, value: Boolean)

    fun putMap(key: String, value: ReadableMap?)

    fun putArray(key: String, value: WritableArray?)
}

interface WritableArray {
    fun pushString(value: String?)

    fun pushMap(value: ReadableMap?)

    fun toArrayList(): ArrayList<Any?>
}

class JavaOnlyMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override fun hasKey(name: String) = values.containsKey(name)

    override fun getString(name: String) = values[name] as String?

    override fun getDouble(name: String) = (values[name] as Number).toDouble()

    override fun getBoolean(name: String) = values[name] as Boolean

    override fun keySetIterator(): ReadableMapKeySetIterator {
        val keys = values.keys.toList().iterator()
        return object : ReadableMapKeySetIterator {
            override fun hasNextKey() = keys.hasNext()

            override fun nextKey() = keys.next()
        }
    }

    override fun toHashMap(): HashMap<String, Any?> =
        HashMap(values.mapValues { (_, v) ->
            when (v) {
                is ReadableMap -> v.toHashMap()
                is WritableArray -> v.toArrayList()
                else -> v
            }
        })

    override fun putString(key: String, value: String?) { values[key] = value }

    override fun putInt(key: String, value: Int) { values[key] = value }

    override fun putDouble(key: String, value: Double) { values[key] = value }

    override fun putBoolean(key: String, value: Boolean) { values[key] = value }

    override fun putMap(key: String, value: ReadableMap?) { values[key] = value }

    override fun putArray(key: String, value: WritableArray?) { values[key] = value }

    override fun toString() = toHashMap().toString()

    companion object {
        /** Builds a map from alternating keys and values, as the host's JavaOnlyMap.of does. */
        @JvmStatic
        fun of(vararg keysAndValues: Any?) = JavaOnlyMap().apply {
            for (i in keysAndValues.indices step 2) values[keysAndValues[i] as String] = keysAndValues[i + 1]
        }
    }
}

class JavaOnlyArray : WritableArray {
    private val values = ArrayList<Any?>()

    override fun pushString(value: String?) { values.add(value) }

    override fun pushMap(value: ReadableMap?) { values.add(value) }

    override fun toArrayList() = ArrayList(values.map { if (it is ReadableMap) it.toHashMap() else it })

    override fun toString() = toArrayList().toString()
}

object Arguments {
    @JvmStatic
    fun createMap(): WritableMap = JavaOnlyMap()

    @JvmStatic
    fun createArray(): WritableArray = JavaOnlyArray()
}

/** A module that JavaScript reaches by its name. */
interface NativeModule {
    fun getName(): String

    fun invalidate() {}
}

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod(val isBlockingSynchronousMethod: Boolean = false)

/** Holds the JavaScript runtime's address, which native modules install themselves into. */
class JavaScriptContextHolder(private val context: Long) {
    fun get(): Long = context
}

interface JavaScriptModule

open class ReactContext(base: Context) : ContextWrapper(base) {
    /** Each event a module emits, in order, as the JavaScript side would receive it. */
    val emittedEvents = CopyOnWriteArrayList<Pair<String, Any?>>()

    private val emitter = DeviceEventManagerModule.RCTDeviceEventEmitter { name, data -> emittedEvents.add(name to data) }

    @Suppress("UNCHECKED_CAST")
    fun <T : JavaScriptModule> getJSModule(moduleInterface: Class<T>): T = when (moduleInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter::class.java -> emitter as T
        else -> throw IllegalArgumentException("No JavaScript module ${moduleInterface.name}")
    }
}

/** The context a host gives its modules: the app's context plus the JavaScript runtime. */
class ReactApplicationContext(base: Context) : ReactContext(base) {
    private val runtime = JavaScriptContextHolder(nextRuntime.incrementAndGet())

    val jsCallInvokerHolder: CallInvokerHolder? = object : CallInvokerHolder {}

    fun getJavaScriptContextHolder(): JavaScriptContextHolder? = runtime

    private companion object {
        val nextRuntime = AtomicLong(0x1000)
    }
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule
