/*
 * Stand-in for Expo's module API (expo.modules.kotlin), which no registry here serves. A module's
 * definition names it and lists its Function and AsyncFunction bodies; the host runs the
 * definition and calls those bodies by name with the arguments JavaScript passed.
 */
package expo.modules.kotlin.modules

import android.content.Context

/** What the host gives a module: the React context, null once it is lost. */
class AppContext(val reactContext: Context?)

abstract class Module {
    var appContext: AppContext = AppContext(null)

    abstract fun definition(): ModuleDefinitionData
}

class ModuleDefinitionData(val name: String, private val functions: Map<String, (List<Any?>) -> Any?>) {
    val functionNames: Set<String> get() = functions.keys

    /** Calls the Function or AsyncFunction [function] as JavaScript would, with [args] in order. */
    fun call(function: String, vararg args: Any?): Any? =
        (functions[function] ?: throw IllegalArgumentException("$name has no function $function"))(args.toList())
}

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionBuilder {
    private var name = ""
    val functions = LinkedHashMap<String, (List<Any?>) -> Any?>()

    fun Name(name: String) { this.name = name }

    fun Function(name: String, body: () -> Any?) { functions[name] = { body() } }

    fun <P0, P1> Function(name: String, body: (P0, P1) -> Any?) { functions[name] = { a -> body(a[0] as P0, a[1] as P1) } }

    fun <P0, P1, P2, P3> Function(name: String, body: (P0, P1, P2, P3) -> Any?) {
        functions[name] = { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3) }
    }

    fun AsyncFunction(name: String, body: () -> Any?) { functions[name] = { body() } }

    fun build() = ModuleDefinitionData(name, functions)
}

@Suppress("FunctionName")
fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).build()
