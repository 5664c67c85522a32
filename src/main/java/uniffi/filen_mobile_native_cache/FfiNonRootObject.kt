/*
 * Sealed choice between an FfiDir or FfiFile wrapped in v1; an exhaustive when needs both
 * branches.
 */
package uniffi.filen_mobile_native_cache

public sealed class FfiNonRootObject {
    public   companion object

    public  data class Dir(
        val v1: FfiDir) : FfiNonRootObject() {
    public  companion object
        
    }
    
    public  data class File(
        val v1: FfiFile) : FfiNonRootObject() {
    public  companion object
        
    }
    

}
