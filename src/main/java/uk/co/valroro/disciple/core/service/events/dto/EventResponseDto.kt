package uk.co.valroro.disciple.core.service.events.dto

/**
 * GET /api/v1/events/{id}: one event.
 */
class EventResponseDto(val event: EventDto = EventDto())
