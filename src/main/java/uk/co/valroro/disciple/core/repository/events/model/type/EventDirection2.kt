package uk.co.valroro.disciple.core.repository.events.model.type

/**
 * The one event direction, for its users in this package.
 */
typealias EventDirection2 = uk.co.valroro.disciple.core.repository.events.model.value.EventDirection2
