/* Registers DrabeViaModule with React Native under its name. */
package com.DrabeVia

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class DrabeViaPackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        if (name == DrabeViaModule.NAME) DrabeViaModule(reactContext) else null

    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        mapOf(DrabeViaModule.NAME to ReactModuleInfo(DrabeViaModule.NAME, DrabeViaModule::class.java.name, false, false, false, false))
    }
}
