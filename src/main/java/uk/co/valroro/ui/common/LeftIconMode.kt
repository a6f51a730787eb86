package uk.co.valroro.ui.common

/**
 * The left toolbar icon an archive folder opens with, passed by name in its extras.
 */
enum class LeftIconMode {
    BACK,
    MENU
}
