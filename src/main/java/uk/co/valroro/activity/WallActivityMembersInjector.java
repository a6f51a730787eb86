/*
 * Dagger members injector for WallActivity, whose injected parent type is BaseWallActivity.
 * injectMembers rejects a null instance and runs the parent injector so the inherited fields are
 * filled first. It then sets four own fields from the group, hashtag following, group requests and
 * posts repository providers. The constructor only stores its arguments, and createInjector only
 * forwards to it.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.GetGroupRequestsService;
import uk.co.valroro.api.service.GroupService;
import uk.co.valroro.api.service.HashtagFollowingService;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.domain.posts.BaseWallActivity;

public final class WallActivityMembersInjector implements MembersInjector<WallActivity> {
  private final MembersInjector<BaseWallActivity> parentInjector;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<HashtagFollowingService> hashtagFollowingProvider;
  private final Provider<GetGroupRequestsService> groupRequestsProvider;
  /**
   * Supplies the PostsRepository that injectMembers stores in postsRepository.
   */
  private final Provider<PostsRepository> repositoryProvider;

  /**
   * The asserts act only when Java assertions are enabled; with them off, a null argument is kept
   * and throws later inside injectMembers.
   */
  public WallActivityMembersInjector(MembersInjector<BaseWallActivity> parentInjector, Provider<GroupService> groupServiceProvider, Provider<HashtagFollowingService> hashtagFollowingProvider, Provider<GetGroupRequestsService> groupRequestsProvider, Provider<PostsRepository> repositoryProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert hashtagFollowingProvider != null;
    this.hashtagFollowingProvider = hashtagFollowingProvider;
    assert groupRequestsProvider != null;
    this.groupRequestsProvider = groupRequestsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A null instance is refused before any provider is asked. The BaseWallActivity injector runs
   * before the four subclass fields are set.
   */
  @Override
  public void injectMembers(WallActivity instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.groupService = groupServiceProvider.get();
    instance.hashtagFollowingService = hashtagFollowingProvider.get();
    // groupRequestsService receives the GetGroupRequestsService from groupRequestsProvider.
    instance.groupRequestsService = groupRequestsProvider.get();
    instance.postsRepository = repositoryProvider.get();
  }

  /**
   * Static factory taking the same five arguments as the constructor, in the same order.
   */
  public static MembersInjector<WallActivity> createInjector(MembersInjector<BaseWallActivity> parentInjector, Provider<GroupService> groupServiceProvider, Provider<HashtagFollowingService> hashtagFollowingProvider, Provider<GetGroupRequestsService> groupRequestsProvider, Provider<PostsRepository> repositoryProvider) {  
    return new WallActivityMembersInjector(parentInjector, groupServiceProvider, hashtagFollowingProvider, groupRequestsProvider, repositoryProvider);
  }
}
