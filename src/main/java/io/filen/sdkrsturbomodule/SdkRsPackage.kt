/*
 * Registers SdkRsModule with React Native. getModule builds the module only when asked for its
 * name. The info provider describes that single module to the framework.
 */
package io.filen.sdkrsturbomodule

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class SdkRsPackage : TurboReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        if (name == SdkRsModule.NAME) {
            SdkRsModule(reactContext)
        } else {
            null
        }

    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        // The map has one entry, keyed and class-named by NAME. The final true marks it as a
        // TurboModule.
        hashMapOf(
            SdkRsModule.NAME to ReactModuleInfo(
                SdkRsModule.NAME,
                SdkRsModule.NAME,
                false,
                false,
                false,
                true
            )
        )
    }
}
