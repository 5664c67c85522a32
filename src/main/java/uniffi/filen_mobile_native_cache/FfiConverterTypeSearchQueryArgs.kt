/*
 * Converts SearchQueryArgs to and from a byte buffer one field at a time, handing each field to
 * that field's own converter. The buffer holds no field tags, so read, allocationSize and write
 * must all visit the six fields in the same order: name, itemType, excludeMediaOnDevice,
 * mimeTypes, fileSizeMin, lastModifiedMin. allocationSize adds up the sizes the field converters
 * report.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeSearchQueryArgs: FfiConverterRustBuffer<SearchQueryArgs> {
    override fun read(buf: ByteBuffer): SearchQueryArgs {
        // Kotlin evaluates the named arguments in source order, so each read starts at the byte
        // where the previous field ended.
        return SearchQueryArgs(
            name = FfiConverterOptionalString.read(buf),
            itemType = FfiConverterOptionalTypeItemType.read(buf),
            excludeMediaOnDevice = FfiConverterBoolean.read(buf),
            mimeTypes = FfiConverterSequenceString.read(buf),
            fileSizeMin = FfiConverterOptionalULong.read(buf),
            lastModifiedMin = FfiConverterOptionalULong.read(buf),
        )
    }

    override fun allocationSize(value: SearchQueryArgs) = (
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalTypeItemType.allocationSize(value.`itemType`) +
            FfiConverterBoolean.allocationSize(value.`excludeMediaOnDevice`) +
            FfiConverterSequenceString.allocationSize(value.`mimeTypes`) +
            FfiConverterOptionalULong.allocationSize(value.`fileSizeMin`) +
            FfiConverterOptionalULong.allocationSize(value.`lastModifiedMin`)
    )

    override fun write(value: SearchQueryArgs, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.`name`, buf)
            FfiConverterOptionalTypeItemType.write(value.`itemType`, buf)
            FfiConverterBoolean.write(value.`excludeMediaOnDevice`, buf)
            FfiConverterSequenceString.write(value.`mimeTypes`, buf)
            FfiConverterOptionalULong.write(value.`fileSizeMin`, buf)
            FfiConverterOptionalULong.write(value.`lastModifiedMin`, buf)
    }
}
