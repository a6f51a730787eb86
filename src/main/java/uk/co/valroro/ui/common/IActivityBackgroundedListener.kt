/*
 * Callback told whether an activity was in the background.
 */
package uk.co.valroro.ui.common

interface IActivityBackgroundedListener {
    fun wasInBackground(value: Boolean)
}
