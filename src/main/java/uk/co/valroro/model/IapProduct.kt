package uk.co.valroro.model

/**
 * A one-off product of the configuration: its name, the store SKUs that grant it, and its Android
 * store products.
 */
class IapProduct(val name: String, val ids: List<String>, val androidProducts: List<IapProductId>) {
    override fun toString() = "IapProduct(name=$name, ids=$ids, androidProducts=$androidProducts)"
}
