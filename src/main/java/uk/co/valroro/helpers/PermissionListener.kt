package uk.co.valroro.helpers

/**
 * Told by PermissionHelper whether the permissions it asked for were granted.
 */
interface PermissionListener {
    fun onGranted()

    fun onDenied()
}
