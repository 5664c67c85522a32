/*
 * Robolectric tests call FileHashModule through its promise API and block on each answer. They
 * cover file digests with and without the mmap option, keyed and seeded string hashes, cancelling
 * a running file hash by its operation id, and the rejection codes for a missing file and an
 * unknown algorithm. The last test checks OperationRegistry directly: how a cancel that arrives
 * before registration is applied, and how finish treats a newer operation with the same id.
 */
package com.lorrivel.filehash

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileHashModuleTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val text = "The quick brown fox jumps over the lazy dog"

    private val module by lazy {
        FileHashPackage().getModule("FileHash", ReactApplicationContext(RuntimeEnvironment.getApplication())) as FileHashModule
    }

    /** A promise as the JavaScript side holds it: a value, or the code it was rejected with. */
    private class Answer : Promise {
        val result = CompletableFuture<Pair<String, Any?>>()

        override fun resolve(value: Any?) { result.complete("resolved" to value) }

        override fun reject(code: String, message: String?, throwable: Throwable?) { result.complete(code to message) }

        fun get() = result.get(30, TimeUnit.SECONDS)
    }

    /**
     * Each call waits for its own answer; id names the operation so cancel can find it, and
     * defaults to op.
     */
    private fun fileHash(path: String, algorithm: String, options: JavaOnlyMap? = null, id: String = "op") =
        Answer().also { module.fileHash(path, algorithm, options, id, it) }.get()

    private fun stringHash(algorithm: String, options: JavaOnlyMap?) =
        Answer().also { module.stringHash(text, algorithm, options, it) }.get()

    @Test
    fun fileDigestsMatchSha256sumAndMd5sumWithAndWithoutMmap() {
        val file = folder.newFile().apply { writeText(text) }.path
        val sha256 = "d7a8fbb307d7809469ca9abcb0082e4f8d5651e46d3cdb762d02d0bf37c9e592"
        // Both read paths must yield the same lowercase hex digest for the same file.
        assertEquals("resolved" to sha256, fileHash(file, "SHA-256"))
        assertEquals("resolved" to sha256, fileHash(file, "SHA-256", JavaOnlyMap.of("mmap", true)))
        assertEquals("resolved" to "9e107d9d372bb6826bd81d3542a419d6", fileHash(file, "MD5"))
        assertEquals("resolved" to "9e107d9d372bb6826bd81d3542a419d6", fileHash(file, "MD5", JavaOnlyMap.of("mmap", true)))
    }

    @Test
    fun stringHashesTakeTheKeyAndTheSeed() {
        // The options map carries the key and the seed; the seed is a Double, as numbers arrive
        // from JavaScript, and XXH64 yields 16 hex digits while XXH32 yields 8.
        assertEquals(
            "resolved" to "8b5f48702995c1598c573db1e21866a9b825d4a794d169d7060a03605796360b",
            Answer().also { module.stringHash("message", "SHA-256", JavaOnlyMap.of("key", "secret"), it) }.get(),
        )
        assertEquals("resolved" to "0b242d361fda71bc", stringHash("XXH64", JavaOnlyMap.of("seed", 0.0)))
        assertEquals("resolved" to "aa9f288a8baa3d3f", stringHash("XXH64", JavaOnlyMap.of("seed", 42.0)))
        assertEquals("resolved" to "10c85f9a", stringHash("XXH32", JavaOnlyMap.of("seed", 7.0)))
    }

    @Test
    fun cancellingALargeFileHashRejectsItAsCancelled() {
        // 64 shl 20 is 67,108,864 zero bytes, enough that the cancel sent right after the call
        // should land while hashing is still running.
        val file = folder.newFile().apply { writeBytes(ByteArray(64 shl 20)) }.path
        val answer = Answer().also { module.fileHash(file, "SHA-256", null, "big", it) }
        module.cancel("big")
        assertEquals("E_CANCELLED", answer.get().first)
    }

    @Test
    fun aMissingFileAndAnUnknownAlgorithmAreRejected() {
        assertEquals("E_FILE_NOT_FOUND", fileHash(File(folder.root, "missing").path, "SHA-256").first)
        assertEquals("E_UNSUPPORTED_ALGORITHM", stringHash("NO-SUCH-HASH", null).first)
    }

    @Test
    fun aCancelBeforeRegistrationCancelsOnceAndFinishKeepsANewerOperation() {
        val registry = OperationRegistry()
        // A cancel for an id not yet registered is held and applied to the next registration only,
        // so the second HashOperation with the same id starts uncancelled; finishing the earlier
        // one must not drop the later, and cancelAll returns the later one while the test expects
        // its flag to stay false.
        registry.cancel("a")
        val early = HashOperation("a").also { registry.register(it) }
        assertTrue(early.isCancelled)
        val later = HashOperation("a").also { registry.register(it) }
        assertFalse(later.isCancelled)

        registry.finish(early)
        assertEquals(listOf(later), registry.cancelAll())
        assertFalse(later.isCancelled)
    }
}
