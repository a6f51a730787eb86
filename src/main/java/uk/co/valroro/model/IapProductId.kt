package uk.co.valroro.model

/**
 * A product in the Android store. A consumable one may be bought again once consumed.
 */
class IapProductId(val productId: String, val consumable: Boolean) {
    override fun toString() = "IapProductId(productId=$productId, consumable=$consumable)"
}
