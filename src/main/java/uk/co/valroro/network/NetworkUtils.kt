package uk.co.valroro.network

/**
 * ConnectivityChecker's static checks under the name the broadcast screen uses.
 */
typealias NetworkUtils = ConnectivityChecker
