/*
 * Pairs an FfiFile with a String id in one mutable data class.
 */
package uniffi.filen_mobile_native_cache

data class FileWithPathResponse (
    var `file`: FfiFile, 
    var `id`: kotlin.String
)
{
    
    companion object
}
