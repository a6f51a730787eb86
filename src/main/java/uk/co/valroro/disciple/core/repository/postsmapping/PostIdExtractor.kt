/*
 * Reads the Long id from a PostDto.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.service.posts.dto.PostDto

internal object PostIdExtractor {
    fun extractId(post: PostDto): Long {
        return post.id
    }
}
