package uk.co.valroro.model

/**
 * meta is nullable, so callers must handle a response without pagination data.
 */
class HashTagFollowingResponse(val hashtags: List<HashtagSearchItem>, override val meta: MetaPagination?) : WithMeta
