/*
 * Serializes an FfiFile as six fields in a fixed order: uuid, parent, optional meta, size,
 * favoriteRank and an optional string map. Read, allocationSize and write share that sequence, and
 * this converter is nested in CreateFileResponse, DownloadResponse and FfiNonRootObject.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeFfiFile: FfiConverterRustBuffer<FfiFile> {
    override fun read(buf: ByteBuffer): FfiFile {
        // Unlike FfiDir, there is no color or lastListed here. The size and favoriteRank fields
        // are both Longs, so their order cannot be swapped without silently mixing them up.
        return FfiFile(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeFfiFileMeta.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
        )
    }

    override fun allocationSize(value: FfiFile) = (
            FfiConverterString.allocationSize(value.`uuid`) +
            FfiConverterString.allocationSize(value.`parent`) +
            FfiConverterOptionalTypeFfiFileMeta.allocationSize(value.`meta`) +
            FfiConverterLong.allocationSize(value.`size`) +
            FfiConverterLong.allocationSize(value.`favoriteRank`) +
            FfiConverterOptionalMapStringString.allocationSize(value.`localData`)
    )

    override fun write(value: FfiFile, buf: ByteBuffer) {
            FfiConverterString.write(value.`uuid`, buf)
            FfiConverterString.write(value.`parent`, buf)
            FfiConverterOptionalTypeFfiFileMeta.write(value.`meta`, buf)
            FfiConverterLong.write(value.`size`, buf)
            FfiConverterLong.write(value.`favoriteRank`, buf)
            FfiConverterOptionalMapStringString.write(value.`localData`, buf)
    }
}
