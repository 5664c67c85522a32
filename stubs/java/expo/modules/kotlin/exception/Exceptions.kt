/* Stand-in for Expo's coded exceptions (expo.modules.kotlin.exception): errors a module throws to JavaScript. */
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String) : RuntimeException(message)

object Exceptions {
    class ReactContextLost : CodedException("ERR_REACT_CONTEXT_LOST", "The react context has been lost")
}
