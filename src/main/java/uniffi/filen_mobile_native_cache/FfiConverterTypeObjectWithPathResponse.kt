/*
 * Reads and writes an ObjectWithPathResponse as an FfiObject encoding followed by its id string.
 * The FfiObject encoding is a variant tag plus the file, dir or root payload.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeObjectWithPathResponse: FfiConverterRustBuffer<ObjectWithPathResponse> {
    override fun read(buf: ByteBuffer): ObjectWithPathResponse {
        return ObjectWithPathResponse(
            FfiConverterTypeFfiObject.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * For example, a Dir object counts 4 tag bytes plus the dir's own size, then the id string's
     * size is added.
     */
    override fun allocationSize(value: ObjectWithPathResponse) = (
            FfiConverterTypeFfiObject.allocationSize(value.`object`)
            + FfiConverterString.allocationSize(value.`id`)
    )

    override fun write(value: ObjectWithPathResponse, buf: ByteBuffer) {
        FfiConverterTypeFfiObject.write(value.`object`, buf)
        FfiConverterString.write(value.`id`, buf)
    }
}
