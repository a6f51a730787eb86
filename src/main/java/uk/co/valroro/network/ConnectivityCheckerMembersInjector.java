/*
 * Dagger members injector that fills ConnectivityChecker's context field from a Provider, calling
 * the provider once per injection. create is the static factory, and injectMembers only forwards
 * to injectFields.
 */
package uk.co.valroro.network;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityCheckerMembersInjector implements MembersInjector<ConnectivityChecker> {
    private final Provider<Context> contextProvider;

    public ConnectivityCheckerMembersInjector(Provider<Context> contextProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails later,
        // at the first injection.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public void injectMembers(ConnectivityChecker checker) {
        injectFields(checker);
    }

    public void injectFields(ConnectivityChecker checker) {
            if (checker == null) {
                throw new NullPointerException("Cannot inject members into a null reference");
            }
            checker.context = contextProvider.get();
    }

    public static MembersInjector<ConnectivityChecker> create(Provider<Context> contextProvider) {
        return new ConnectivityCheckerMembersInjector(contextProvider);
    }
}
