/*
 * Serializes a QueryChildrenResponse as a sequence of non-root objects followed by the parent
 * directory, with each part handled by its own converter.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeQueryChildrenResponse: FfiConverterRustBuffer<QueryChildrenResponse> {
    override fun read(buf: ByteBuffer): QueryChildrenResponse {
        return QueryChildrenResponse(
            FfiConverterSequenceTypeFfiNonRootObject.read(buf),
            FfiConverterTypeFfiDir.read(buf),
        )
    }

    override fun allocationSize(value: QueryChildrenResponse) = (
            FfiConverterSequenceTypeFfiNonRootObject.allocationSize(value.objects)
            + FfiConverterTypeFfiDir.allocationSize(value.parent)
    )

    /**
     * The list is written first, so read must consume the whole sequence before the parent dir's
     * bytes begin. Both sides keep this order.
     */
    override fun write(value: QueryChildrenResponse, buf: ByteBuffer) {
        FfiConverterSequenceTypeFfiNonRootObject.write(value.objects, buf)
        FfiConverterTypeFfiDir.write(value.parent, buf)
    }
}
