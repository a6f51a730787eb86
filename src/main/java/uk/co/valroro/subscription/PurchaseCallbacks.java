package uk.co.valroro.subscription;

/**
 * What a screen does when the user reaches paid content without the right to it: offer the
 * subscription, or ask to confirm the e-mail address first.
 */
public interface PurchaseCallbacks {

    void showSubscriptionPrompt();

    void showEmailConfirmDialog();
}
