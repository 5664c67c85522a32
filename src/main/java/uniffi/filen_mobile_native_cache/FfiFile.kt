/*
 * Mutable file record; beside FfiDir it adds size but lacks color and lastListed; equality covers
 * all six fields.
 */
package uniffi.filen_mobile_native_cache

public data class FfiFile (
    public var `uuid`: kotlin.String, 
    public var `parent`: kotlin.String, 
    public var `meta`: FfiFileMeta?, 
    public var `size`: kotlin.Long, 
    public var `favoriteRank`: kotlin.Long, 
    public var `localData`: kotlin.collections.Map<kotlin.String, kotlin.String>?
) {
    public companion object

    
}
