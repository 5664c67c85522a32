package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeFfiNonRootObject : FfiConverterRustBuffer<FfiNonRootObject>{
    override fun read(buf: ByteBuffer): FfiNonRootObject {
        // A 4-byte Int tag picks the variant: 1 is File and 2 is Dir. Any other tag means the
        // buffer is out of step, and read throws.
        return when(buf.getInt()) {
            1 -> FfiNonRootObject.File(
                FfiConverterTypeFfiFile.read(buf),
                )
            2 -> FfiNonRootObject.Dir(
                FfiConverterTypeFfiDir.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is the 4-byte tag plus the payload. For example, a Dir whose fields need 60 bytes
     * takes 64.
     */
    override fun allocationSize(value: FfiNonRootObject) = when(value) {
        is FfiNonRootObject.File -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeFfiFile.allocationSize(value.`v1`)
            )
        }
        is FfiNonRootObject.Dir -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeFfiDir.allocationSize(value.`v1`)
            )
        }
    }

    override fun write(value: FfiNonRootObject, buf: ByteBuffer) {
        when(value) {
            is FfiNonRootObject.File -> {
                // The tag values written here must match those read expects.
                buf.putInt(1)
                FfiConverterTypeFfiFile.write(value.`v1`, buf)
                Unit
            }
            is FfiNonRootObject.Dir -> {
                buf.putInt(2)
                FfiConverterTypeFfiDir.write(value.`v1`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
