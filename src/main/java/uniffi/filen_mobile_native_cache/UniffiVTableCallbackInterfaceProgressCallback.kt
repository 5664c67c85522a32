/*
 * JNA struct of three function pointers that init_callback_vtable_progresscallback hands to the
 * native side. FieldOrder fixes the memory layout as setTotal, onProgress, uniffiFree.
 * UniffiByValue allows the struct to be passed by value. uniffiSetValue copies all three pointers
 * from another instance, so a field that is null there becomes null here.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Structure

@Structure.FieldOrder("setTotal", "onProgress", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceProgressCallback(
    @JvmField internal var setTotal: UniffiCallbackInterfaceProgressCallbackMethod0? = null,
    @JvmField internal var onProgress: UniffiCallbackInterfaceProgressCallbackMethod1? = null,
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    internal class UniffiByValue(
        setTotal: UniffiCallbackInterfaceProgressCallbackMethod0? = null,
        onProgress: UniffiCallbackInterfaceProgressCallbackMethod1? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ): UniffiVTableCallbackInterfaceProgressCallback(setTotal,onProgress,uniffiFree,), Structure.ByValue

   internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceProgressCallback) {
        setTotal = other.setTotal
        onProgress = other.onProgress
        uniffiFree = other.uniffiFree
    }

}
