/*
 * Exposes FilenTls to JavaScript as the Expo module FilenNet: one function initializes the TLS
 * verifier, and another reads its state.
 */
package io.filen.net

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class FilenNetModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("FilenNet")

        // initTls returns false when no React context is available; tlsReady reports whether the
        // TLS verifier has been initialized.
        Function("initTls") { appContext.reactContext?.let { FilenTls.ensureInitialized(it) } ?: false }
        Function("tlsReady") { FilenTls.isInitialized }
    }
}
