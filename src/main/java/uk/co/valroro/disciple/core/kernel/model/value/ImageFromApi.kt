package uk.co.valroro.disciple.core.kernel.model.value

/**
 * An image from the server: its id and its versions by name.
 */
class ImageFromApi(val id: String, val versions: ImageVersions2) {

    val imageVersions: ImageVersions2
        get() = versions

    /** The address of the largest version (the original); empty when there is none. */
    val url: String
        get() = versions.getImages()?.lastOrNull()?.baseUrl ?: ""

    // The comment converters name the versions links.
    constructor(links: ImageVersions2, id: String) : this(id, links)

    companion object {
        // The post converters name the versions urls.
        operator fun invoke(urls: ImageVersions2, id: String) = ImageFromApi(id, urls)
    }
}
