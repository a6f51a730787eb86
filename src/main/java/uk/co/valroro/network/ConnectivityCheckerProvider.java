/*
 * Dagger factory that builds a new ConnectivityChecker on each get and then runs the members
 * injector over it. The checker's constructor already injects itself through the application
 * component, so its context is assigned twice, and the injector's value is the one that remains.
 */
package uk.co.valroro.network;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ConnectivityCheckerProvider implements Factory<ConnectivityChecker> {

    private final MembersInjector<ConnectivityChecker> membersInjector;

    @Override
    public ConnectivityChecker get() {
        // There is no caching, so every call returns a separate instance.
        return createChecker();
    }

    public ConnectivityCheckerProvider(MembersInjector<ConnectivityChecker> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public ConnectivityChecker createChecker() {
        ConnectivityChecker instance = new ConnectivityChecker();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ConnectivityChecker> create(MembersInjector<ConnectivityChecker> membersInjector) {
        return new ConnectivityCheckerProvider(membersInjector);
    }

}
