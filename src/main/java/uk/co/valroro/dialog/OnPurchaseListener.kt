/*
 * A callback with one argument-free method, invoked through the listener property of a purchase
 * dialog.
 */
package uk.co.valroro.dialog

interface OnPurchaseListener {
    fun onPurchase()
}
