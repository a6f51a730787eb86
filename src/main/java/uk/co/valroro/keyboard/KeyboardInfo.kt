package uk.co.valroro.keyboard

/**
 * What a KeyboardOpenCloseDetector saw: whether the soft keyboard is open, and its height in pixels.
 */
data class KeyboardInfo(val isOpen: Boolean, val height: Int)
