/*
 * Mutable data class holding a root's uuid along with four Long fields for storage and update
 * tracking.
 */
package uniffi.filen_mobile_native_cache

data class FfiRoot (
    var `uuid`: kotlin.String, 
    var `storageUsed`: kotlin.Long
    , 
    var `maxStorage`: kotlin.Long
    , 
    var `lastUpdated`: kotlin.Long, 
    var `lastListed`: kotlin.Long
)
{
    
    companion object
}
