/*
 * Holds an upload's file name, nullable creation and modification Longs, and nullable MIME type.
 */
package uniffi.filen_mobile_native_cache

data class UploadFileInfo (
    var `name`: kotlin.String, 
    var `creation`: kotlin.Long?, 
    var `modification`: kotlin.Long?, 
    var `mime`: kotlin.String?
) {
    companion object
}
