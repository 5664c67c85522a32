/*
 * Declares the hashing back end: a suspending file hash that receives its HashOperation handle,
 * and a blocking string hash over raw bytes, each returning the digest as a String.
 */
package com.lorrivel.filehash

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

internal interface HashEngineExecutor {
    suspend fun fileHash(
        filePath: String,
        algorithm: String,
        options: HashRequestOptions,
        operation: HashOperation,
    ): String

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun stringHash(
        bytes: ByteArray,
        algorithm: String,
        options: HashRequestOptions,
        operation: HashOperation,
    ): String
}
