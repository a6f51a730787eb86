/*
 * Declares one accessor that hands out a BillingServiceManager, for an implementing component to
 * supply.
 */
package uk.co.valroro.subscription;

public interface SubscriptionComponent {

    BillingServiceManager subscriptionInjector();
}
