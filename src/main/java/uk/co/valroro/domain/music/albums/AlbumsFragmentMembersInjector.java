/*
 * Fills the repository and userHelper fields of a MusicAlbumsFragment after delegating to the
 * BaseRecyclerFragment members injector for inherited members. Both providers are stored at
 * construction, and each is asked for a value on every injectMembers call.
 */
package uk.co.valroro.domain.music.albums;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.fragment.BaseRecyclerFragment;
import uk.co.valroro.helpers.UserHelper;

public final class AlbumsFragmentMembersInjector implements MembersInjector<MusicAlbumsFragment> {
    /**
     * Covers members declared at the BaseRecyclerFragment level and runs before this class's own
     * assignments.
     */
    private final MembersInjector<BaseRecyclerFragment> baseFragmentInjector;
    private final Provider<MusicRepository> albumRepository;
    private final Provider<UserHelper> helperSettings;

    public AlbumsFragmentMembersInjector(
            MembersInjector<BaseRecyclerFragment> baseFragmentInjector, Provider<MusicRepository> albumRepository, Provider<UserHelper> helperSettings) {
        assert baseFragmentInjector != null;
        this.baseFragmentInjector = baseFragmentInjector;
        assert albumRepository != null;
        this.albumRepository = albumRepository;
        assert helperSettings != null;
        this.helperSettings = helperSettings;
    }

    @Override
    public void injectMembers(MusicAlbumsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseFragmentInjector.injectMembers(instance);
        // albumRepository feeds the fragment's repository field and helperSettings feeds
        // userHelper; this pairing is defined only here.
        instance.repository = albumRepository.get();
        instance.userHelper = helperSettings.get();
    }

    public static MembersInjector<MusicAlbumsFragment> create(
            MembersInjector<BaseRecyclerFragment> baseFragmentInjector, Provider<MusicRepository> albumRepository, Provider<UserHelper> helperSettings) {
        return new AlbumsFragmentMembersInjector(baseFragmentInjector, albumRepository, helperSettings);
    }
}
