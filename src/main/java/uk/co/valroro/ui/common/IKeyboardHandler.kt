package uk.co.valroro.ui.common

/**
 * Marks a screen that handles the soft keyboard itself.
 */
interface IKeyboardHandler
