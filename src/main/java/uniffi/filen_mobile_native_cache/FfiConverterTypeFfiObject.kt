package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeFfiObject : FfiConverterRustBuffer<FfiObject> {
    override fun read(buf: ByteBuffer): FfiObject {
        // The leading Int picks the variant. Tags 1, 2 and 3 must match what write emits, and any
        // other tag throws instead of being guessed.
        return when(buf.getInt()) {
            1 -> FfiObject.File(
                FfiConverterTypeFfiFile.read(buf),
                )
            2 -> FfiObject.Dir(
                FfiConverterTypeFfiDir.read(buf),
                )
            3 -> FfiObject.Root(
                FfiConverterTypeFfiRoot.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant costs 4 bytes for its tag plus its payload. For example, a Root needs 4 plus
     * the FfiRoot size.
     */
    override fun allocationSize(value: FfiObject) = when(value) {
        is FfiObject.File -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeFfiFile.allocationSize(value.v1)
        )
        is FfiObject.Dir -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeFfiDir.allocationSize(value.v1)
        )
        is FfiObject.Root -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeFfiRoot.allocationSize(value.v1)
        )
    }

    /**
     * The tag is written before the payload because read takes the Int first.
     */
    override fun write(value: FfiObject, buf: ByteBuffer) {
        when(value) {
            is FfiObject.File -> {
                buf.putInt(1)
                FfiConverterTypeFfiFile.write(value.v1, buf)
                Unit
            }
            is FfiObject.Dir -> {
                buf.putInt(2)
                FfiConverterTypeFfiDir.write(value.v1, buf)
                Unit
            }
            is FfiObject.Root -> {
                buf.putInt(3)
                FfiConverterTypeFfiRoot.write(value.v1, buf)
                Unit
            }
        }
    }
}
