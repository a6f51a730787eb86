package uk.co.valroro.disciple.core.repository.events.model.value

/**
 * Which events a list holds: those still to come or those past. The name, lower-cased, is what the
 * server is asked for.
 */
enum class EventDirection2 {
    FUTURE, PAST
}
