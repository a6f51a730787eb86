/*
 * Dagger members injector that sets the package-private context field of an OrientationMonitor
 * from a Context provider.
 */
package uk.co.valroro.helpers;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrientationMonitorMembersInjector implements MembersInjector<OrientationMonitor> {
    private final Provider<Context> contextProvider;

    public OrientationMonitorMembersInjector(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public void injectMembers(OrientationMonitor instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field has package access, so this injector, which is in the same package, can assign
        // it directly; each call takes a fresh value from the provider.
        instance.context = contextProvider.get();
    }

    public static MembersInjector<OrientationMonitor> create(Provider<Context> contextProvider) {
        return new OrientationMonitorMembersInjector(contextProvider);
    }
}
