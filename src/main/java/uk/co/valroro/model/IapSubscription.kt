package uk.co.valroro.model

/**
 * A subscription of the configuration: its name, the store SKUs that grant it, and its Android
 * store subscriptions.
 */
class IapSubscription(val name: String, val ids: List<String>, val androidSubscriptions: List<AndroidSubscription>) {

    class AndroidSubscription(val subscriptionId: String) {
        override fun toString() = subscriptionId
    }

    override fun toString() = "IapSubscription(name=$name, ids=$ids, androidSubscriptions=$androidSubscriptions)"
}
