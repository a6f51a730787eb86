/*
 * Dagger members injector for SearchActivityHashtag, whose injected parent type is SearchActivity.
 * Each injectMembers call rejects a null instance and runs the SearchActivity injector for the
 * inherited fields. It then asks each of the three providers for the group search, hashtag search
 * and hashtag unfollow services. createInjector only wraps the constructor, which stores its
 * arguments.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.GroupSearchService;
import uk.co.valroro.api.service.HashtagSearchService;
import uk.co.valroro.api.service.HashtagUnfollowService;

public final class SearchActivityHashtagMembersInjector implements MembersInjector<SearchActivityHashtag> {
  private final MembersInjector<SearchActivity> parentInjector;
  private final Provider<GroupSearchService> groupSearchProvider;
  private final Provider<HashtagSearchService> hashtagSearchProvider;
  private final Provider<HashtagUnfollowService> hashtagUnfollowProvider;

  /**
   * The asserts act only when Java assertions are enabled; otherwise a null provider is stored and
   * throws once injectMembers calls get() on it.
   */
  public SearchActivityHashtagMembersInjector(MembersInjector<SearchActivity> parentInjector, Provider<GroupSearchService> groupSearchProvider, Provider<HashtagSearchService> hashtagSearchProvider, Provider<HashtagUnfollowService> hashtagUnfollowProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert groupSearchProvider != null;
    this.groupSearchProvider = groupSearchProvider;
    assert hashtagSearchProvider != null;
    this.hashtagSearchProvider = hashtagSearchProvider;
    assert hashtagUnfollowProvider != null;
    this.hashtagUnfollowProvider = hashtagUnfollowProvider;
  }

  /**
   * The parent injector runs first, so the SearchActivity part is filled before the three fields
   * of this subclass.
   */
  @Override
  public void injectMembers(SearchActivityHashtag instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.groupSearchService = groupSearchProvider.get();
    instance.hashtagSearchService = hashtagSearchProvider.get();
    instance.hastagUnfollowService = hashtagUnfollowProvider.get();
  }

  /**
   * Static factory taking the same four arguments, in the same order as the constructor.
   */
  public static MembersInjector<SearchActivityHashtag> createInjector(MembersInjector<SearchActivity> parentInjector, Provider<GroupSearchService> groupSearchProvider, Provider<HashtagSearchService> hashtagSearchProvider, Provider<HashtagUnfollowService> hashtagUnfollowProvider) {  
    return new SearchActivityHashtagMembersInjector(parentInjector, groupSearchProvider, hashtagSearchProvider, hashtagUnfollowProvider);
  }
}
