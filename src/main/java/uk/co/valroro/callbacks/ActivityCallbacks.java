package uk.co.valroro.callbacks;

/**
 * A screen that refreshes what the user may see once a purchase has gone through.
 */
public interface ActivityCallbacks {
    void onPurchaseComplete();
}
