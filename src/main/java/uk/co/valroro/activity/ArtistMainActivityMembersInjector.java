/*
 * Dagger members injector for ArtistMainActivity. injectMembers rejects a null instance, lets the
 * BaseActivity injector fill the inherited fields, then sets chatRepository from the repository
 * provider. createInjector only forwards to the constructor.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.ChatRepository;

public final class ArtistMainActivityMembersInjector implements MembersInjector<ArtistMainActivity> {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<ChatRepository<Object>> repositoryProvider;

  /**
   * The asserts act only with Java assertions enabled; otherwise null arguments are stored
   * unchecked and fail when injectMembers uses them.
   */
  public ArtistMainActivityMembersInjector(MembersInjector<BaseActivity> parentInjector, Provider<ChatRepository<Object>> repositoryProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(ArtistMainActivity instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.chatRepository = repositoryProvider.get();
  }

  public static MembersInjector<ArtistMainActivity> createInjector(MembersInjector<BaseActivity> parentInjector, Provider<ChatRepository<Object>> repositoryProvider) {  
    return new ArtistMainActivityMembersInjector(parentInjector, repositoryProvider);
  }
}
