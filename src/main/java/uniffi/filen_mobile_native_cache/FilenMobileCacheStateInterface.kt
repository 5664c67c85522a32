/*
 * Declares the operations a cache state object offers on items addressed by path or uuid strings.
 * Changes such as create, move, rename, trash, restore, delete, download, upload and the update*
 * methods are suspend functions. Reads such as query* are ordinary calls. Several update* methods
 * have a matching query* reader or an updateAndQuery* form that does both.
 */
package uniffi.filen_mobile_native_cache

interface FilenMobileCacheStateInterface {
    
    suspend fun `clearLocalCache`(`item`: kotlin.String): kotlin.Unit
    
    suspend fun `clearLocalCacheByUuid`(`uuid`: kotlin.String): kotlin.Unit
    
    
    /**
     * The created value is nullable and may be passed as null.
     */
    suspend fun `createDir`(`parentPath`: kotlin.String, `name`: kotlin.String, `created`: kotlin.Long?): DirWithPathResponse
    
    suspend fun `createEmptyFile`(`parentPath`: kotlin.String, `name`: kotlin.String, `mime`: kotlin.String?): CreateFileResponse
    
    
    suspend fun `deleteItem`(`item`: kotlin.String): kotlin.Unit
    
    
    /**
     * Both download variants return a String and accept a null progressCallback when no progress
     * reporting is wanted.
     */
    suspend fun `downloadFileIfChangedByPath`(`filePath`: kotlin.String, `progressCallback`: ProgressCallback?): kotlin.String
    
    suspend fun `downloadFileIfChangedByUuid`(`uuid`: kotlin.String, `progressCallback`: ProgressCallback?): kotlin.String
    
    
    fun `getAllDescendantPaths`(`path`: kotlin.String): kotlin.collections.List<kotlin.String>
    
    suspend fun `getThumbnail`(`item`: kotlin.String, `requestedWidth`: kotlin.UInt, `requestedHeight`: kotlin.UInt): ThumbnailResult
    
    /**
     * Unlike getThumbnail, this is not a suspend function: it takes the whole item list and a
     * ThumbnailCallback, and it also returns a BulkThumbnailResponse.
     */
    fun `getThumbnails`(`items`: kotlin.collections.List<kotlin.String>, `requestedWidth`: kotlin.UInt, `requestedHeight`: kotlin.UInt, `callback`: ThumbnailCallback): BulkThumbnailResponse
    
    fun `insertIntoLocalDataForPath`(`path`: kotlin.String, `key`: kotlin.String, `value`: kotlin.String?): FfiObject
    
    suspend fun `moveItem`(`item`: kotlin.String, `newParent`: kotlin.String): ObjectWithPathResponse
    
    /**
     * The result is nullable and a null orderBy is accepted; queryItem, queryItemByUuid and
     * queryPathForUuid below also have nullable results.
     */
    fun `queryDirChildren`(`path`: kotlin.String, `orderBy`: kotlin.String?): QueryChildrenResponse?
    
    fun `queryItem`(`path`: kotlin.String): FfiObject?
    
    fun `queryItemByUuid`(`uuid`: kotlin.String): FfiObject?
    
    fun `queryPathForUuid`(`uuid`: kotlin.String): kotlin.String?
    
    fun `queryRecents`(`orderBy`: kotlin.String?): QueryNonDirChildrenResponse
    
    /**
     * Takes the root uuid as a String, and the FfiRoot result may be null.
     */
    fun `queryRootsInfo`(`rootUuidStr`: kotlin.String): FfiRoot?
    
    fun `querySearch`(`args`: SearchQueryArgs): kotlin.collections.List<SearchQueryResponseEntry>
    
    fun `queryTrash`(`orderBy`: kotlin.String?): QueryNonDirChildrenResponse
    
    /**
     * Unlike moveItem, rename has a nullable result.
     */
    suspend fun `renameItem`(`item`: kotlin.String, `newName`: kotlin.String): ObjectWithPathResponse?
    
    suspend fun `restoreItem`(`uuid`: kotlin.String, `to`: kotlin.String?): ObjectWithPathResponse
    
    fun `rootUuid`(): kotlin.String
    
    suspend fun `setFavoriteRank`(`item`: kotlin.String, `favoriteRank`: kotlin.Long): ObjectWithPathResponse
    
    suspend fun `trashItem`(`path`: kotlin.String): ObjectWithPathResponse
    
    /**
     * Suspend form of queryDirChildren with the same nullable result, while updateDirChildren
     * takes the same path but returns Unit.
     */
    suspend fun `updateAndQueryDirChildren`(`path`: kotlin.String, `orderBy`: kotlin.String?): QueryChildrenResponse?
    
    suspend fun `updateAndQueryRecents`(`orderBy`: kotlin.String?): QueryNonDirChildrenResponse
    
    suspend fun `updateDirChildren`(`path`: kotlin.String): kotlin.Unit
    
    fun `updateLocalData`(`uuid`: kotlin.String, `localData`: kotlin.collections.Map<kotlin.String, kotlin.String>)
    
    suspend fun `updateRecents`(): kotlin.Unit
    
    suspend fun `updateRootsInfo`(): kotlin.Unit
    
    suspend fun `updateSearch`(`name`: kotlin.String): kotlin.Unit
    
    suspend fun `updateTrash`(): kotlin.Unit
    
    
    /**
     * Gives its outcome only as a Boolean, whereas uploadNewFile returns a FileWithPathResponse
     * made of an FfiFile and an id.
     */
    suspend fun `uploadFileIfChanged`(`path`: kotlin.String, `progressCallback`: ProgressCallback?): kotlin.Boolean
    
    suspend fun `uploadNewFile`(`osPath`: kotlin.String, `parentPath`: kotlin.String, `info`: UploadFileInfo, `progressCallback`: ProgressCallback?): FileWithPathResponse
    
    companion object
}
