package uk.co.valroro.paywall;

/**
 * The subscription paywall.
 */
public interface Paywall {
    /**
     * HARD: nothing can be seen without a subscription. SOFT: the user may go on without one.
     */
    enum Mode {
        HARD,
        SOFT
    }
}
