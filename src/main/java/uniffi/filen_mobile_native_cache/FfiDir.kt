/*
 * Mutable directory record; as a data class, its equality and hash cover all seven fields,
 * including nullable meta and localData.
 */
package uniffi.filen_mobile_native_cache

public data class FfiDir (
    public var `uuid`: kotlin.String, 
    public var `parent`: kotlin.String, 
    public var `meta`: FfiDirMeta?, 
    public var `color`: kotlin.String?, 
    public var `favoriteRank`: kotlin.Long, 
    public var `lastListed`: kotlin.Long, 
    public var `localData`: kotlin.collections.Map<kotlin.String, kotlin.String>?
) {
    public companion object

    
}
