package io.filen.net

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.AppContext
import io.filen.sdkrsturbomodule.NativeSdkRsSpec
import io.filen.sdkrsturbomodule.SdkRsPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeModulesTest {
	private val app get() = RuntimeEnvironment.getApplication()

	private fun filenNet(context: ReactApplicationContext?) =
		FilenNetModule().apply { appContext = AppContext(context) }.definition()

	@Test
	fun initTlsInitializesOnceAndNeedsAReactContext() {
		assertEquals(false, filenNet(null).call("initTls"))
		val module = filenNet(ReactApplicationContext(app))
		assertEquals(false, module.call("tlsReady"))
		assertEquals(true, module.call("initTls"))
		assertEquals(true, module.call("tlsReady"))
		assertEquals(true, module.call("initTls"))
	}

	@Test
	fun sdkRsInstallsAndCleansUpTheCrate() {
		val module = SdkRsPackage().getModule("SdkRs", ReactApplicationContext(app)) as NativeSdkRsSpec
		assertEquals(true, module.installRustCrate())
		assertEquals(true, module.cleanupRustCrate())
		assertEquals(false, module.cleanupRustCrate())
	}
}
