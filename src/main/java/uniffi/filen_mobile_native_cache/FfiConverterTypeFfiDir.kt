/*
 * Serializes an FfiDir as seven fields in a fixed order: uuid, parent, optional meta, optional
 * color, two Longs and an optional string map. Read, allocationSize and write each walk that
 * sequence, and this converter is reused inside DirWithPathResponse and FfiNonRootObject.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeFfiDir: FfiConverterRustBuffer<FfiDir> {
    override fun read(buf: ByteBuffer): FfiDir {
        // Of the seven positional arguments, the two Longs are favoriteRank then lastListed. Both
        // have the same type, so a swapped read would still compile but would silently exchange
        // the two values.
        return FfiDir(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeFfiDirMeta.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
        )
    }

    /**
     * This is the sum of the seven fields' sizes, used to size the buffer before write runs.
     */
    override fun allocationSize(value: FfiDir) = (
            FfiConverterString.allocationSize(value.`uuid`) +
            FfiConverterString.allocationSize(value.`parent`) +
            FfiConverterOptionalTypeFfiDirMeta.allocationSize(value.`meta`) +
            FfiConverterOptionalString.allocationSize(value.`color`) +
            FfiConverterLong.allocationSize(value.`favoriteRank`) +
            FfiConverterLong.allocationSize(value.`lastListed`) +
            FfiConverterOptionalMapStringString.allocationSize(value.`localData`)
    )

    override fun write(value: FfiDir, buf: ByteBuffer) {
            FfiConverterString.write(value.`uuid`, buf)
            FfiConverterString.write(value.`parent`, buf)
            FfiConverterOptionalTypeFfiDirMeta.write(value.`meta`, buf)
            FfiConverterOptionalString.write(value.`color`, buf)
            FfiConverterLong.write(value.`favoriteRank`, buf)
            FfiConverterLong.write(value.`lastListed`, buf)
            FfiConverterOptionalMapStringString.write(value.`localData`, buf)
    }
}
