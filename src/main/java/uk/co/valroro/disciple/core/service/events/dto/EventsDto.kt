/*
 * Holds a list of EventDto items; the list reference is fixed, but its contents can change.
 */
package uk.co.valroro.disciple.core.service.events.dto

class EventsDto() {

    val events = ArrayList<EventDto>()

}
