package uk.co.valroro.model

/**
 * The social networks' icons from the configuration: for each network, its name and the address
 * of its icon.
 */
class UrlIcons(
    val facebook: Pair<String?, String?>,
    val instagram: Pair<String?, String?>,
    val linkedin: Pair<String?, String?>,
    val reddit: Pair<String?, String?>,
    val soundcloud: Pair<String?, String?>,
    val spotify: Pair<String?, String?>,
    val twitter: Pair<String?, String?>
)
