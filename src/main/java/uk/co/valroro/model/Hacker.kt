package uk.co.valroro.model

/**
 * Patches a configuration read from the cache: an explicit null in the stored JSON overwrites the
 * defaults that Gson would otherwise keep.
 */
class Hacker {
    companion object {
        fun hack(configuration: Configuration?) {
            if (configuration != null && configuration.iap == null) {
                configuration.iap = Iap()
            }
        }
    }
}
