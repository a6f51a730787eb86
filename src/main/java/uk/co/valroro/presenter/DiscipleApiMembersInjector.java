/*
 * Dagger members injector that sets the discipleApi field of an AttachMediaPresenter from a
 * provider. The static create is the factory, and injectMembers forwards to injectFields.
 */
package uk.co.valroro.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class DiscipleApiMembersInjector implements MembersInjector<AttachMediaPresenter> {
    private final Provider<DiscipleApi> discipleApi;

    public DiscipleApiMembersInjector(Provider<DiscipleApi> discipleApi) {
        assert discipleApi != null;
        this.discipleApi = discipleApi;
    }

    @Override
    public void injectMembers(AttachMediaPresenter instance) {
        this.injectFields(instance);
    }

    public void injectFields(AttachMediaPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried at injection time, not when this injector is built, so each
        // presenter gets whatever the provider returns at that moment.
        instance.discipleApi = discipleApi.get();
    }

    public static MembersInjector<AttachMediaPresenter> create(Provider<DiscipleApi> discipleApi) {
        return new DiscipleApiMembersInjector(discipleApi);
    }
}
