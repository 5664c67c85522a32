package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * CacheException is encoded as an Int variant tag followed by that variant's single string
 * message. read, allocationSize and write must agree on every tag and on this layout.
 */
public object FfiConverterTypeCacheError : FfiConverterRustBuffer<CacheException> {
    override fun read(buf: ByteBuffer): CacheException {
        // Tags start at 1, not 0. A tag outside 1 to 12 means the buffer and this converter
        // disagree, so reading stops with an exception instead of guessing a variant, and no
        // message bytes are consumed.
        return when(buf.getInt()) {
            1 -> CacheException.Sql(
                FfiConverterString.read(buf),
                )
            2 -> CacheException.Sdk(
                FfiConverterString.read(buf),
                )
            3 -> CacheException.Conversion(
                FfiConverterString.read(buf),
                )
            4 -> CacheException.Io(
                FfiConverterString.read(buf),
                )
            5 -> CacheException.Remote(
                FfiConverterString.read(buf),
                )
            6 -> CacheException.Image(
                FfiConverterString.read(buf),
                )
            7 -> CacheException.Unauthenticated(
                FfiConverterString.read(buf),
                )
            8 -> CacheException.Disabled(
                FfiConverterString.read(buf),
                )
            9 -> CacheException.DoesNotExist(
                FfiConverterString.read(buf),
                )
            10 -> CacheException.Unsupported(
                FfiConverterString.read(buf),
                )
            11 -> CacheException.NotADirectory(
                FfiConverterString.read(buf),
                )
            12 -> CacheException.FailedToDecrypt(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: CacheException): ULong {
        // The when has no else, so it must cover every variant and adding one fails to compile
        // until it is sized here. Each case is 4 tag bytes plus the string's worst-case size, so a
        // 10-char message gives 4 + (10 × 3 + 4) = 38 bytes.
        return when(value) {
            is CacheException.Sql -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Sdk -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Conversion -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Io -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Remote -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Image -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Unauthenticated -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Disabled -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.DoesNotExist -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.Unsupported -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.NotADirectory -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is CacheException.FailedToDecrypt -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: CacheException, buf: ByteBuffer) {
        // The tag is written before the message because read consumes them in that order. The
        // buffer must already hold at least allocationSize bytes.
        when(value) {
            is CacheException.Sql -> {
                // Tag values here must stay identical to the cases in read. Swapping two would
                // decode one error as the other without any failure.
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Sdk -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Conversion -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Io -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Remote -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Image -> {
                buf.putInt(6)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Unauthenticated -> {
                buf.putInt(7)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Disabled -> {
                buf.putInt(8)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.DoesNotExist -> {
                buf.putInt(9)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.Unsupported -> {
                buf.putInt(10)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.NotADirectory -> {
                buf.putInt(11)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CacheException.FailedToDecrypt -> {
                // 12 is the highest tag read accepts, so a new variant needs a new tag in read,
                // write and allocationSize together.
                buf.putInt(12)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
