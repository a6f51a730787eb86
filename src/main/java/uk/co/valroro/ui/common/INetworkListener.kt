package uk.co.valroro.ui.common

/**
 * Marks a screen that follows the network state itself.
 */
interface INetworkListener
