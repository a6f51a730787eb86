/*
 * Fills the single configurationService field of a LiveStreamChatFragment after the Fragment-level
 * members injector has populated the base-class members. The provider is stored at construction
 * and queried anew on every injection.
 */
package uk.co.valroro.domain.livechat;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;

public final class LiveStreamChatFragmentMembersInjector
        implements MembersInjector<LiveStreamChatFragment> {
    private final MembersInjector<Fragment> fragmentMembersInjector;
    private final Provider<ConfigurationServiceUncached> configurationService;

    public LiveStreamChatFragmentMembersInjector(
            MembersInjector<Fragment> fragmentMembersInjector,
            Provider<ConfigurationServiceUncached> configurationService) {
        // Checked only with assertions enabled; otherwise a null here surfaces as a
        // NullPointerException during injectMembers.
        assert fragmentMembersInjector != null;
        this.fragmentMembersInjector = fragmentMembersInjector;
        assert configurationService != null;
        this.configurationService = configurationService;
    }

    @Override
    public void injectMembers(LiveStreamChatFragment instance) {
        // A null target throws before the base injector or the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragmentMembersInjector.injectMembers(instance);
        instance.configurationService = configurationService.get();
    }

    public static MembersInjector<LiveStreamChatFragment> create(
            MembersInjector<Fragment> fragmentMembersInjector,
            Provider<ConfigurationServiceUncached> configurationService) {
        return new LiveStreamChatFragmentMembersInjector(fragmentMembersInjector, configurationService);
    }
}
