/*
 * Does the host's part and no more: loads the React Native packages and Expo modules by class
 * name, gets each module by its name, calls one function of each with the command line's
 * arguments (-Dargs="<text> <algorithm> <media type>...") and prints what comes back. It runs
 * under Robolectric, which stands in for the Android device.
 */
package example

import androidx.work.WorkManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.AppContext
import expo.modules.kotlin.modules.Module
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostExample {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun reactModule(packageClass: String, name: String, context: ReactApplicationContext): NativeModule =
        (Class.forName(packageClass).getDeclaredConstructor().newInstance() as ReactPackage).getModule(name, context)!!

    private fun expoModule(moduleClass: String) =
        (Class.forName(moduleClass).getDeclaredConstructor().newInstance() as Module).apply { appContext = AppContext(app) }.definition()

    /** Calls [method] as the bridge does; a trailing promise or callback is waited for. */
    private fun call(module: NativeModule, method: String, vararg args: Any?): Any? {
        val target = module.javaClass.methods.first { it.name == method }
        val answer = CompletableFuture<Any?>()
        val last = when (target.parameterTypes.size - args.size) {
            0 -> return target.invoke(module, *args)
            else -> if (target.parameterTypes.last() == Promise::class.java) object : Promise {
                override fun resolve(value: Any?) { answer.complete(value) }
                override fun reject(code: String, message: String?, throwable: Throwable?) { answer.complete("$code: $message") }
            } else Callback { answer.complete(it.toList()) }
        }
        target.invoke(module, *args, last)
        return answer.get(30, TimeUnit.SECONDS)
    }

    @Test
    fun run() {
        val args = System.getProperty("example.args").orEmpty().split(" ").filter { it.isNotBlank() }
        require(args.size >= 3) { "Give -Dargs=\"<text> <algorithm> <media type>...\"" }
        val (text, algorithm) = args
        val react = ReactApplicationContext(app)

        val fileHash = reactModule("com.lorrivel.filehash.FileHashPackage", "FileHash", react)
        println("FileHash.stringHash($text, $algorithm) -> ${call(fileHash, "stringHash", text, algorithm, null)}")

        val downloads = reactModule("com.DrabeVia.DrabeViaPackage", "DrabeVia", react)
        call(downloads, "start", text, "https://files.example/$text", File(app.filesDir, text).path, null, Callback { })
        println("DrabeVia.list() after start($text) -> ${call(downloads, "list")}")

        val sdk = reactModule("io.filen.sdkrsturbomodule.SdkRsPackage", "SdkRs", react)
        println("SdkRs.installRustCrate() -> ${call(sdk, "installRustCrate")}")

        println("FilenNet.initTls() -> ${expoModule("io.filen.net.FilenNetModule").call("initTls")}")

        val trigger = expoModule("io.filen.mediatrigger.FilenMediaTriggerModule")
        trigger.call("enable", true, false, args.drop(2), text)
        val armed = WorkManager.getInstance(app).pendingWork("FILEN_MEDIA_TRIGGER")?.constraints?.contentUriTriggers?.map { it.first }
        println("FilenMediaTrigger.enable(${args.drop(2)}) -> armed on $armed")
    }
}
