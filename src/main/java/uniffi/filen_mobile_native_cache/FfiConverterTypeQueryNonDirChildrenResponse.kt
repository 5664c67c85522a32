/*
 * Serializes a QueryNonDirChildrenResponse as a sequence of non-root objects followed by an
 * optional unsigned count of milliseconds since the last update.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeQueryNonDirChildrenResponse: FfiConverterRustBuffer<QueryNonDirChildrenResponse> {
    override fun read(buf: ByteBuffer): QueryNonDirChildrenResponse {
        return QueryNonDirChildrenResponse(
            FfiConverterSequenceTypeFfiNonRootObject.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    override fun allocationSize(value: QueryNonDirChildrenResponse) = (
            FfiConverterSequenceTypeFfiNonRootObject.allocationSize(value.objects)
            + FfiConverterOptionalULong.allocationSize(value.millisSinceUpdated)
    )

    /**
     * The order matches read: objects first, then millisSinceUpdated, which may be null and is
     * encoded by the optional converter.
     */
    override fun write(value: QueryNonDirChildrenResponse, buf: ByteBuffer) {
        FfiConverterSequenceTypeFfiNonRootObject.write(value.objects, buf)
        FfiConverterOptionalULong.write(value.millisSinceUpdated, buf)
    }
}
