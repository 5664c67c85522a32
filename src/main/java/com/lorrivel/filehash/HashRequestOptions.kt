/*
 * Per-request hashing options: an optional key and seed, plus a memory-mapping flag.
 */
package com.lorrivel.filehash

internal data class HashRequestOptions(
    val key: ByteArray? = null,
    val seed: Long? = null,
    val mmap: Boolean = false,
)
