/*
 * Bundles the post id, comment request and asset type needed to create a comment, with a readable
 * toString.
 */
package uk.co.valroro.api.request

import uk.co.valroro.api.AssetType

class CreateCommentParams(val postId: Long, val request: CreateCommentRequest, val type: AssetType){
    override fun toString(): String {
        return "CreateCommentParams(postId=$postId, request=$request, type=$type)"
    }
}
