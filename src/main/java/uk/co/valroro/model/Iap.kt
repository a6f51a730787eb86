/*
 * Maps named premium products and subscriptions to their Android store ids, and says whether a
 * product id is consumable.
 */
package uk.co.valroro.model

class Iap {
    val premiumProducts: Array<String> = arrayOf()
    val premiumSubscriptions: Array<String> = arrayOf()
    private val products: List<IapProduct> = listOf()
    private val subscriptions: Array<IapSubscription> = arrayOf()

    /**
     * For each premium name, the first entry with that name adds all its ids. Products come before
     * subscriptions, unknown names add nothing, and duplicates are kept.
     */
    fun getAndroidPremiumSkus(): List<String> {
        val result = mutableListOf<String>()
        premiumProducts.forEach { prod ->
            val ids = products.find { it.name == prod }?.ids ?: listOf()
            result.addAll(ids)
        }
        premiumSubscriptions.forEach { prod ->
            val ids = subscriptions.find { it.name == prod }?.ids ?: listOf()
            result.addAll(ids)
        }

        return result
    }

    fun getAndroidPremiumSkusAsArray(): Array<String> = getAndroidPremiumSkus().toTypedArray()

    /**
     * Takes only the first Android subscription of each entry and skips entries that have none.
     */
    fun getAndroidSubscriptions(): Array<String> {
        return subscriptions.mapNotNull {
            if (it.androidSubscriptions.size > 0)
                it.androidSubscriptions[0].subscriptionId else null
        }.toTypedArray()
    }

    /**
     * Takes only the first Android product id of each product and skips products that have none.
     */
    fun getAndroidProducts(): Array<String> {
        return this.products.mapNotNull {
            if (it.androidProducts.size > 0)
                it.androidProducts[0].productId else null
        }.toTypedArray()
    }

    override fun toString(): String =
        "Iap(premiumProducts=${premiumProducts.contentToString()}, premiumSubscriptions=${premiumSubscriptions.contentToString()}, products=$products, subscriptions=${subscriptions.contentToString()})"

    /**
     * Rebuilds the id map on each call. A productId listed twice takes the later entry's flag, and
     * unknown ids return false.
     */
    fun isConsumable(productId: String): Boolean {
        val maps = hashMapOf<String, IapProductId>()
        products.forEach { prod ->
            prod.androidProducts.forEach { it ->
                maps[it.productId] = it
            }
        }
        if (maps.containsKey(productId)) {
            return maps[productId]!!.consumable
        }
        return false
    }
}
