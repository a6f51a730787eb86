/*
 * Dagger members injector that fills the api field of an ApiHelper with a DiscipleApi taken from a
 * provider.
 */
package uk.co.valroro.helpers;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class DiscipleApiMembersInjector implements MembersInjector<ApiHelper> {
    private final Provider<DiscipleApi> apiProvider;

    public DiscipleApiMembersInjector(Provider<DiscipleApi> apiProvider) {
        // Java assertions run only when enabled; otherwise a null provider only shows up later,
        // when injectMembers calls it.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(ApiHelper instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Asks the provider for a value on every call, so whether instances share one api depends
        // on the provider's scope.
        instance.api = apiProvider.get();
    }

    public static MembersInjector<ApiHelper> create(Provider<DiscipleApi> apiProvider) {
        return new DiscipleApiMembersInjector(apiProvider);
    }
}
