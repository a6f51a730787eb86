package uk.co.valroro.ui

/**
 * The Kotlin screens' name for SnackbarHelper.
 */
typealias Snackbars = SnackbarHelper
