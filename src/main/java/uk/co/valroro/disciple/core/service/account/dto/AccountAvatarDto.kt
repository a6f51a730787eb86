package uk.co.valroro.disciple.core.service.account.dto

import uk.co.valroro.disciple.core.service.events.dto.EventImageDto

/**
 * An avatar: an image whose id may be missing, as an event's image.
 */
typealias AccountAvatarDto = EventImageDto
