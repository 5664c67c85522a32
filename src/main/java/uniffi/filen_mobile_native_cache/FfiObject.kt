/*
 * Sealed union of Dir, File and Root, each wrapping its value as v1; an exhaustive when needs all
 * three.
 */
package uniffi.filen_mobile_native_cache

public sealed class FfiObject {
    public   companion object

    public  data class Dir(
        val v1: FfiDir) : FfiObject() {
    public  companion object
        
    }
    
    public  data class File(
        val v1: FfiFile) : FfiObject() {
    public  companion object
        
    }
    
    /**
     * This case has no counterpart in FfiNonRootObject.
     */
    public  data class Root(
        val v1: FfiRoot) : FfiObject() {
    public  companion object
        
    }
    

}
