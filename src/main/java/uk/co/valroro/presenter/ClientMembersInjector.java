/*
 * Dagger members injector for ConnectivityAwareComponent that sets its helpers field to a
 * UserHelper and its connectivityChecker field from the two providers given at construction.
 * injectMembers forwards to injectFields, which rejects a null target and then calls each provider
 * once.
 */
package uk.co.valroro.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.network.ConnectivityChecker;

public final class ClientMembersInjector implements MembersInjector<ConnectivityAwareComponent> {
    private final Provider<UserHelper> helpers;
    private final Provider<ConnectivityChecker> connectivityChecker;


    public ClientMembersInjector(Provider<UserHelper> helpers, Provider<ConnectivityChecker> connectivityChecker) {
        // The asserts act only when assertions are enabled, so a null provider otherwise surfaces
        // at injection time.
        assert helpers != null;
        this.helpers = helpers;

        assert connectivityChecker != null;
        this.connectivityChecker = connectivityChecker;
    }
    @Override
    public void injectMembers(ConnectivityAwareComponent component) {
        injectFields(component);
    }

    public void injectFields(ConnectivityAwareComponent instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Injecting the same component again replaces both fields with whatever the providers
        // return on that call.
        instance.helpers = helpers.get();
        instance.connectivityChecker = connectivityChecker.get();
    }

    public static MembersInjector<ConnectivityAwareComponent> create(Provider<UserHelper> helpers, Provider<ConnectivityChecker> connectivityChecker) {
        return new ClientMembersInjector(helpers, connectivityChecker);
    }
}
