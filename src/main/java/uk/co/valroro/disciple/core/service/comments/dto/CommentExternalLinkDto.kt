/*
 * Pairs an external link's canonical URL, which may be null, with its non-null metadata.
 */
package uk.co.valroro.disciple.core.service.comments.dto

class CommentExternalLinkDto(
        val canonicalUrl: String?,
        val ogMetadata: CommentOgMetadataDto
)
