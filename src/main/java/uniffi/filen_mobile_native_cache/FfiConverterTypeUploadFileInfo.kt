/*
 * Reads and writes UploadFileInfo as name, creation, modification and mime, in that fixed order
 * and with no tags between fields, so the three methods must stay in step.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeUploadFileInfo: FfiConverterRustBuffer<UploadFileInfo> {
    override fun read(buf: ByteBuffer): UploadFileInfo {
        return UploadFileInfo(
            name = FfiConverterString.read(buf),
            creation = FfiConverterOptionalLong.read(buf),
            modification = FfiConverterOptionalLong.read(buf),
            mime = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: UploadFileInfo) = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterOptionalLong.allocationSize(value.`creation`) +
            FfiConverterOptionalLong.allocationSize(value.`modification`) +
            FfiConverterOptionalString.allocationSize(value.`mime`)
    )

    override fun write(value: UploadFileInfo, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
            // creation and modification use the same converter and are told apart only by
            // position, so swapping these two lines would swap the timestamps on the other side
            // without any error.
            FfiConverterOptionalLong.write(value.`creation`, buf)
            FfiConverterOptionalLong.write(value.`modification`, buf)
            FfiConverterOptionalString.write(value.`mime`, buf)
    }
}
