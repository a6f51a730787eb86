package uk.co.valroro.api.request

/**
 * A Google Play purchase for the server to verify and record: the app's package, the purchase
 * type ("subs" or "inapp"), the product id and Google's purchase token.
 */
class PurchaseRequest private constructor(
        val packageName: String,
        val type: String?,
        val productId: String,
        val purchaseToken: String) {

    companion object {
        fun createRequest(packageName: String, type: String?, productId: String, purchaseToken: String) =
                PurchaseRequest(packageName, type, productId, purchaseToken)
    }
}
