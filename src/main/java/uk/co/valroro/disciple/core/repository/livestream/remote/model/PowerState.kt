package uk.co.valroro.disciple.core.repository.livestream.remote.model

/**
 * The one power state, for its users in this package.
 */
typealias PowerState = uk.co.valroro.disciple.core.repository.livestream.model.value.PowerState
