/*
 * Name with optional creation time; data-class equality compares both.
 */
package uniffi.filen_mobile_native_cache

public data class FfiDirMeta (
    public var `name`: kotlin.String, 
    public var `created`: kotlin.Long?
) {
    public companion object

    
}
