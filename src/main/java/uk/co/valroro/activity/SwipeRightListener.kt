/*
 * Declares a single callback for a rightward swipe gesture.
 */
package uk.co.valroro.activity

interface SwipeRightListener {
  fun onSwipeRight()
}
