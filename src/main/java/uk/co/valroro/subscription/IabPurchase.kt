/*
 * Holds a purchase's product id, token and package name, readable from outside but settable only
 * within the class.
 */
package uk.co.valroro.subscription

class IabPurchase {

    var productId: String? = null
        private set

    private var purchaseState: Int = 0

    var purchaseToken: String? = null
        private set

    var packageName: String? = null
        private set

    /**
     * Builds a debug string from product id, token and state; packageName is left out.
     */
    override fun toString(): String {
        return "IabPurchase{" +
                "productId='" + productId + '\''.toString() +
                ", purchaseToken='" + purchaseToken + '\''.toString() +
                ", purchaseState=" + purchaseState +
                '}'.toString()
    }
}
