/*
 * Supplies new Pubnub client instances through a single creation method.
 */
package uk.co.valroro.disciple.backend.service.messaging

import com.pubnub.api.Pubnub

interface PubNubFactory {

    fun create(): Pubnub

}
