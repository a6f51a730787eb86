/*
 * Pairs a nullable canonical URL with a required OgMetadataDto value.
 */
package uk.co.valroro.disciple.core.service.posts.dto

class ExternalLinkDto(
    val canonicalUrl: String?,
    val ogMetadata: OgMetadataDto
)
