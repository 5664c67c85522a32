/*
 * Exposes the native hashing module to React Native under the name "FileHash": the info provider
 * advertises that name, and getModule builds a new FileHashModule whenever that name is requested.
 */
package com.lorrivel.filehash

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class FileHashPackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        if (name == "FileHash") {
            return FileHashModule(reactContext)
        }

        // Any other name yields null, meaning this package offers no such module.
        return null
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        // The boolean flags, in order, mark the module as not overriding an existing one, not
        // eagerly initialized, not a C++ module, and a TurboModule.
        return ReactModuleInfoProvider {
            mapOf(
                "FileHash" to ReactModuleInfo(
                    "FileHash",
                    "FileHash",
                    false,
                    false,
                    false,
                    true,
                ),
            )
        }
    }
}
