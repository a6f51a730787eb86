package uk.co.valroro.update;

/**
 * A screen that asks the user to update the app when this version is older than the server wants.
 */
public interface AppVersionPolicy {

    /**
     * NONE: this version is fine. SOFT: a newer version is offered. HARD: this version is no
     * longer supported.
     */
    enum ForceUpdateType {
        NONE,
        SOFT,
        HARD
    }

    void showForceUpgradeDialog(ForceUpdateType type);

    /**
     * The application's name for the same request.
     */
    default void showForceUpdate(ForceUpdateType type) {
        showForceUpgradeDialog(type);
    }
}
