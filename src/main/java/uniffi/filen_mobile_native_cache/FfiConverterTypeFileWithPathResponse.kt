/*
 * Converts a FileWithPathResponse to and from buffer bytes as an FfiFile encoding followed by the
 * id string, with each part handled by its own converter.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeFileWithPathResponse: FfiConverterRustBuffer<FileWithPathResponse> {
    override fun read(buf: ByteBuffer): FileWithPathResponse {
        return FileWithPathResponse(
            FfiConverterTypeFfiFile.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: FileWithPathResponse) = (
            FfiConverterTypeFfiFile.allocationSize(value.file)
            + FfiConverterString.allocationSize(value.id)
    )

    /**
     * The file must be written before the id, matching read, because the bytes carry no field
     * markers.
     */
    override fun write(value: FileWithPathResponse, buf: ByteBuffer) {
        FfiConverterTypeFfiFile.write(value.file, buf)
        FfiConverterString.write(value.id, buf)
    }
}
