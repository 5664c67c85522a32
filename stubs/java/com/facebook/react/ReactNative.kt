/*
 * Stand-in for React Native's Android host (com.facebook.react), which no registry here serves.
 * It holds only the members this project calls: packages hand out modules by name, modules reach
 * their ReactApplicationContext, and the context delivers emitted events to the host's listeners.
 */
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

/** A package the host asks for modules by name. */
interface ReactPackage {
    fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule?

    fun getReactModuleInfoProvider(): ReactModuleInfoProvider
}

abstract class BaseReactPackage : ReactPackage

abstract class TurboReactPackage : BaseReactPackage()
