/*
 * File metadata. Data-class equality compares hash by array reference, so equal byte contents may
 * still test unequal.
 */
package uniffi.filen_mobile_native_cache

public data class FfiFileMeta (
    public var `name`: kotlin.String, 
    public var `mime`: kotlin.String, 
    public var `created`: kotlin.Long, 
    public var `modified`: kotlin.Long, 
    public var `hash`: kotlin.ByteArray?
) {
    public companion object

    
}
