/*
 * The hashing back end: MessageDigest by algorithm name, HMAC when a key is given, xxHash (XXH32 or
 * XXH64) with the given seed, and files read in chunks or through a memory map. Digests are
 * lowercase hex.
 */
package com.lorrivel.filehash

import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.jpountz.xxhash.XXHashFactory

internal class FileHashEngine : HashEngineExecutor {
    override suspend fun fileHash(
        filePath: String,
        algorithm: String,
        options: HashRequestOptions,
        operation: HashOperation,
    ): String = withContext(Dispatchers.IO) {
        val hasher = hasher(algorithm, options)
        FileInputStream(File(filePath)).use { input ->
            if (options.mmap) {
                val channel = input.channel
                var position = 0L
                while (position < channel.size()) {
                    checkCancelled(operation)
                    val length = minOf(CHUNK_SIZE.toLong() * 64, channel.size() - position)
                    hasher.update(channel.map(FileChannel.MapMode.READ_ONLY, position, length))
                    position += length
                }
            } else {
                val buffer = ByteArray(CHUNK_SIZE)
                while (true) {
                    checkCancelled(operation)
                    val read = input.read(buffer)
                    if (read < 0) break
                    hasher.update(ByteBuffer.wrap(buffer, 0, read))
                }
            }
        }
        checkCancelled(operation)
        hasher.digest()
    }

    override fun stringHash(
        bytes: ByteArray,
        algorithm: String,
        options: HashRequestOptions,
        operation: HashOperation,
    ): String = hasher(algorithm, options).apply { update(ByteBuffer.wrap(bytes)) }.digest()

    private fun checkCancelled(operation: HashOperation) {
        if (operation.isCancelled) throw CancellationException("Hash operation ${operation.id} was cancelled")
    }

    private interface Hasher {
        fun update(buffer: ByteBuffer)

        fun digest(): String
    }

    private fun hasher(algorithm: String, options: HashRequestOptions): Hasher {
        val xxHash = XXHashFactory.fastestJavaInstance()
        val seed = options.seed ?: 0L
        val name = algorithm.uppercase().replace("-", "")
        return when (name) {
            "XXH32", "XXHASH32" -> xxHash.newStreamingHash32(seed.toInt()).let { hash ->
                hasherOf({ hash.update(bytesOf(it), 0, it.remaining()) }) { "%08x".format(hash.value) }
            }
            "XXH64", "XXHASH64" -> xxHash.newStreamingHash64(seed).let { hash ->
                hasherOf({ hash.update(bytesOf(it), 0, it.remaining()) }) { "%016x".format(hash.value) }
            }
            else -> if (options.key != null) {
                val mac = Mac.getInstance("Hmac$name").apply { init(SecretKeySpec(options.key, "Hmac$name")) }
                hasherOf(mac::update) { hex(mac.doFinal()) }
            } else {
                val digest = MessageDigest.getInstance(algorithm)
                hasherOf(digest::update) { hex(digest.digest()) }
            }
        }
    }

    private fun hasherOf(feed: (ByteBuffer) -> Unit, value: () -> String) = object : Hasher {
        override fun update(buffer: ByteBuffer) = feed(buffer)

        override fun digest() = value()
    }

    /** xxHash streams take byte arrays; a buffer without one at its start is copied. */
    private fun bytesOf(buffer: ByteBuffer): ByteArray =
        if (buffer.hasArray() && buffer.arrayOffset() == 0 && buffer.position() == 0) buffer.array()
        else ByteArray(buffer.remaining()).also { buffer.duplicate().get(it) }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private companion object {
        const val CHUNK_SIZE = 1 shl 16
    }
}
