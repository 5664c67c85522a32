package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeThumbnailResult : FfiConverterRustBuffer<ThumbnailResult>{
    override fun read(buf: ByteBuffer): ThumbnailResult {
        // A 4-byte tag picks the variant: 1 is Ok with a string, 2 is Err with a CacheError, 3 is
        // NotFound and 4 is NoThumbnail. Any other tag throws instead of guessing.
        return when(buf.getInt()) {
            1 -> ThumbnailResult.Ok(
                FfiConverterString.read(buf),
                )
            2 -> ThumbnailResult.Err(
                FfiConverterTypeCacheError.read(buf),
                )
            3 -> ThumbnailResult.NotFound
            4 -> ThumbnailResult.NoThumbnail
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant costs the 4-byte tag. For example, NotFound takes 4 bytes in total, and Ok
     * takes 4 plus the string's encoded size.
     */
    override fun allocationSize(value: ThumbnailResult) = when(value) {
        is ThumbnailResult.Ok -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.`v1`)
        )
        is ThumbnailResult.Err -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeCacheError.allocationSize(value.`v1`)
        )
        is ThumbnailResult.NotFound -> (
            // Only the Int that specifies the variant
            4UL
        )
        is ThumbnailResult.NoThumbnail -> (
            // Only the Int that specifies the variant
            4UL
        )
    }

    override fun write(value: ThumbnailResult, buf: ByteBuffer){
        // These tags must match the numbers in read. NotFound and NoThumbnail write only their tag
        // and no payload.
        when(value) {
            is ThumbnailResult.Ok -> {
                buf.putInt(1)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ThumbnailResult.Err -> {
                buf.putInt(2)
                FfiConverterTypeCacheError.write(value.`v1`, buf)
                Unit
            }
            is ThumbnailResult.NotFound -> {
                buf.putInt(3)
                Unit
            }
            is ThumbnailResult.NoThumbnail -> {
                buf.putInt(4)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
