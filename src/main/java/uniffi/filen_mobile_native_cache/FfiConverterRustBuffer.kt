/*
 * The converters here supply only read, allocationSize and write; lift and lower pass whole values
 * through liftFromRustBuffer and lowerIntoRustBuffer.
 */
package uniffi.filen_mobile_native_cache

/**
 * @suppress
 */
public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType = liftFromRustBuffer(value)
    override fun lower(value: KotlinType): RustBuffer.ByValue = lowerIntoRustBuffer(value)
}
