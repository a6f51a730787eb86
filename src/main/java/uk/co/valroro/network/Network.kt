package uk.co.valroro.network

/**
 * The connection check that screens are injected with: ConnectivityChecker under the name those
 * screens use.
 */
typealias Network = ConnectivityChecker
