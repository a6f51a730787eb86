package uk.co.valroro.session

import uk.co.valroro.messaging.ArtistStreamMessenger

/**
 * The artist's live stream session, as the application provides it to the broadcast screen.
 */
interface LiveStreamSession : ArtistStreamMessenger
