/*
 * Defines the SdkRs TurboModule, which loads its native library when the class is first used. It
 * installs or removes the native crate in the JavaScript runtime by passing the raw runtime
 * pointer, and for install also the call invoker holder, to native functions.
 */
package io.filen.sdkrsturbomodule

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder

@ReactModule(name = SdkRsModule.NAME)
class SdkRsModule(reactContext: ReactApplicationContext) : NativeSdkRsSpec(reactContext) {
    companion object {
        const val NAME = "SdkRs"
        /**
         * The companion initializer runs once, when the class is first loaded, so the library is
         * present before any external call.
         */
        init {
            System.loadLibrary("filen-sdk-rs")
        }
    }

    override fun getName(): String {
        return NAME
    }

    external fun nativeInstallRustCrate(runtimePointer: Long, callInvoker: CallInvokerHolder): Boolean
    external fun nativeCleanupRustCrate(runtimePointer: Long): Boolean
    override fun installRustCrate(): Boolean {
        // The `!!` throws if no JavaScript context holder or call invoker exists yet. get() yields
        // the runtime pointer as a Long.
        val jsContext = reactApplicationContext.getJavaScriptContextHolder()!!.get()
        val callInvokerHolder = reactApplicationContext.jsCallInvokerHolder!!
        return nativeInstallRustCrate(jsContext, callInvokerHolder)
    }
    override fun cleanupRustCrate(): Boolean {
        val jsContext = reactApplicationContext.getJavaScriptContextHolder()!!.get()
        return nativeCleanupRustCrate(jsContext)
    }
}
