/* Holds the React context that background-download progress events are emitted through. */
package com.DrabeVia

import com.facebook.react.bridge.ReactContext

object DrabeViaImpl {
    lateinit var RCTContext: ReactContext
}
