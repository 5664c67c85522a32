/* Stand-in for React Native's TurboModule interfaces: the marker and the JavaScript call invoker holder. */
package com.facebook.react.turbomodule.core.interfaces

interface TurboModule

interface CallInvokerHolder
