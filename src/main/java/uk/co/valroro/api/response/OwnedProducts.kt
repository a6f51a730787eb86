package uk.co.valroro.api.response

import uk.co.valroro.logging.Logger2

/**
 * The names of the server's products (archive items, sticker packs) that the user has bought.
 */
class OwnedProducts(val ownedProducts: List<String>?) {

    /**
     * A null or empty name is never owned.
     */
    fun contains(productName: String?): Boolean =
            !productName.isNullOrEmpty() && ownedProducts?.contains(productName) == true

    fun log() {
        Logger2.log("OwnedProducts", ownedProducts)
    }
}
