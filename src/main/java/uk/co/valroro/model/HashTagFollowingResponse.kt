/*
 * A page of followed hashtags, with pagination meta exposed through WithMeta.
 */
package uk.co.valroro.model

class HashTagFollowingResponse(val hashtags: List<HashtagSearchItem>, private val meta: MetaPagination?) : WithMeta {
    override fun getMeta() = meta
}
