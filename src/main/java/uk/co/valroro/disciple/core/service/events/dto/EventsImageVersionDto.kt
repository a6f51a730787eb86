package uk.co.valroro.disciple.core.service.events.dto

import uk.co.valroro.disciple.core.service.posts.dto.PostCommonImageVersionDto

/**
 * One version of an event's image: the same shape as a post image's version.
 */
typealias EventsImageVersionDto = PostCommonImageVersionDto
