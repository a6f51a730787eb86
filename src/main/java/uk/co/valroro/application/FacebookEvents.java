/*
 * Builds and sends app events to FacebookHelper. Each event starts from a fresh parameter Bundle
 * that carries the user id when the instance has a user. Events go out in one of three ways.
 * logEvent sends one right away, and track and sendEvent are aliases for it. send uses an event
 * name and an optional subscription stored earlier through setters. logPurchase turns a store
 * price and currency into a purchase entry. The Context comes from the application singleton, so
 * an instance holds no Context.
 */
package uk.co.valroro.application;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

import uk.co.valroro.helpers.FacebookHelper;
import uk.co.valroro.model.User;
import uk.co.valroro.subscription.IabSubscription;

/**
 * App events for Facebook (through FacebookHelper, which does nothing when no Facebook app id is
 * configured): posts, comments, friend requests, purchases and subscriptions. An instance made
 * with a user adds the user's id to its events.
 */
public class FacebookEvents {

    /**
     * Public event names that callers pass to logEvent, track, sendEvent or setEvent.
     */
    public static final String POST_CREATED = "post_created";
    public static final String COMMENT_CREATED = "comment_created";
    public static final String FRIEND_REQUEST = "friend_request";
    public static final String FRIEND_REQUEST_ACCEPTED = "friend_request_accepted";
    public static final String PURCHASE = "purchase";
    public static final String SUBSCRIPTION_EVENT = "subscription";

    /**
     * Bundle keys for event parameters. Price and currency are set as strings only by send, while
     * logPurchase passes them as typed values.
     */
    private static final String PARAM_USER_ID = "user_id";
    private static final String PARAM_PRODUCT_ID = "product_id";
    private static final String PARAM_PRODUCT_NAME = "product_name";
    private static final String PARAM_CONTENT_TYPE = "content_type";
    private static final String PARAM_PRICE = "price";
    private static final String PARAM_CURRENCY = "currency";

    /** What a purchase was. */
    public enum FacebookEventType {
        PRODUCT, SUBSCRIPTION
    }

    /**
     * When this is null, which is the case with the no-argument constructor, events carry no user
     * id.
     */
    private final User user;
    /**
     * Mutable state read by send. It stays set after sending, so calling send again repeats the
     * same event.
     */
    private String event;
    private IabSubscription subscription;

    public FacebookEvents() {
        this(null);
    }

    public FacebookEvents(User user) {
        this.user = user;
    }

    /**
     * The application instance is fetched on every call instead of being stored, so the class
     * keeps no Context reference.
     */
    private Context context() {
        return DiscipleApplication.getInstance();
    }

    /**
     * A new Bundle is made per call, so extras added by send or logPurchase never leak into later
     * events.
     */
    private Bundle params() {
        Bundle bundle = new Bundle();
        if (user != null) {
            bundle.putString(PARAM_USER_ID, user.getIdString());
        }
        return bundle;
    }

    public void logEvent(String name) {
        FacebookHelper.logEvent(context(), name, params());
    }

    public void track(String name) {
        logEvent(name);
    }

    public void sendEvent(String name) {
        logEvent(name);
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * This is identical to setEvent. Both write the same field.
     */
    public void setEventType(String event) {
        setEvent(event);
    }

    public void setSubscription(IabSubscription subscription) {
        this.subscription = subscription;
    }

    /** Sends the event set with setEvent, with the subscription's product and price when one is set. */
    public void send() {
        // With no event name set, nothing is sent and any subscription set earlier is ignored.
        if (event == null) {
            return;
        }
        Bundle bundle = params();
        if (subscription != null) {
            bundle.putString(PARAM_PRODUCT_ID, subscription.getProductId());
            // This uses getRealPriceValue as a string, while logPurchase uses getPriceValue and
            // converts it.
            bundle.putString(PARAM_PRICE, subscription.getRealPriceValue());
            bundle.putString(PARAM_CURRENCY, subscription.getPriceCurrencyCode());
        }
        FacebookHelper.logEvent(context(), event, bundle);
    }

    public void logPurchase(IabSubscription subscription) {
        // A subscription that reports isSubscription() is logged as SUBSCRIPTION and any other as
        // PRODUCT. A null subscription throws here.
        logPurchase(subscription.getPriceValue(), subscription.getPriceCurrencyCode(), subscription.getTitle(), subscription.getProductId(),
                subscription.isSubscription() ? FacebookEventType.SUBSCRIPTION : FacebookEventType.PRODUCT);
    }

    /** priceValue is in millionths of the currency unit, as the store gives it. */
    public void logPurchase(String priceValue, String currencyCode, String productName, String productId, FacebookEventType type) {
        BigDecimal amount;
        try {
            // For example, "4990000" becomes 4.990000. A null or non-numeric string throws inside
            // BigDecimal and is logged as zero.
            amount = new BigDecimal(priceValue).movePointLeft(6);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        Currency currency;
        try {
            // A null or unknown code makes Currency.getInstance throw, and the purchase is then
            // logged in US dollars.
            currency = Currency.getInstance(currencyCode);
        } catch (RuntimeException e) {
            currency = Currency.getInstance("USD");
        }
        Bundle bundle = params();
        bundle.putString(PARAM_PRODUCT_NAME, productName);
        bundle.putString(PARAM_PRODUCT_ID, productId);
        // type.name() gives "PRODUCT" or "SUBSCRIPTION". A null type throws a NullPointerException
        // here.
        bundle.putString(PARAM_CONTENT_TYPE, type.name());
        FacebookHelper.logPurchase(context(), amount, currency, bundle);
    }
}
