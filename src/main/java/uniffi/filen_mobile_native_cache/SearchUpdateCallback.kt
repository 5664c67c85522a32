/*
 * Declares a callback whose only method, onUpdate, takes no arguments and returns nothing.
 */
package uniffi.filen_mobile_native_cache

public interface SearchUpdateCallback {
    fun `onUpdate`()
    companion object
}
