/*
 * Dagger factory that builds a new OrientationMonitor on each get call and passes it to the
 * members injector, which sets its context before the instance is returned.
 */
package uk.co.valroro.helpers;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OrientationMonitorFactory implements Factory<OrientationMonitor> {
    private final MembersInjector<OrientationMonitor> orientationMonitorMembersInjector;

    public OrientationMonitorFactory(MembersInjector<OrientationMonitor> orientationMonitorMembersInjector) {
        assert orientationMonitorMembersInjector != null;
        this.orientationMonitorMembersInjector = orientationMonitorMembersInjector;
    }

    @Override
    public OrientationMonitor get() {
        OrientationMonitor instance = new OrientationMonitor();
        // Without this step, context stays null and both startListening and stopListening would
        // throw.
        orientationMonitorMembersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<OrientationMonitor> create(MembersInjector<OrientationMonitor> orientationMonitorMembersInjector) {
        return new OrientationMonitorFactory(orientationMonitorMembersInjector);
    }
}
