package uk.co.valroro.livebroadcast

/**
 * The bandwidth kept for one broadcast screen; injected where a BandwidthSubject is needed.
 */
class BroadcastSettings : BandwidthSubject()
