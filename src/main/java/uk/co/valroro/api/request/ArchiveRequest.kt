package uk.co.valroro.api.request

/**
 * What an archive list shows: a folder (null for the root), an asset-type filter (null for all
 * types), whether the folder holds folders rather than files, and the tag it was opened with.
 * A data class, so a repeated update with equal values is recognised as the same request.
 */
data class ArchiveRequest(val folderId: Long?, val assetType: String?, val hasNestedFolders: Boolean, val tag: String?)
