/*
 * Sets a VoteOnPollAdapter's voteOnPollService from a provider. Unlike the other adapter injectors
 * here, it has no parent injector, so only this one field is filled.
 */
package uk.co.valroro.adapter.poll;

import uk.co.valroro.api.service.VoteOnPollService;

public final class VoteOnPollAdapterInjector
implements dagger.MembersInjector<VoteOnPollAdapter> {
private final javax.inject.Provider<VoteOnPollService> voteOnPollService;

  public VoteOnPollAdapterInjector(javax.inject.Provider<VoteOnPollService> voteOnPollService) {
    assert voteOnPollService != null;
    this.voteOnPollService = voteOnPollService;
  }

  @Override
  public void injectMembers(VoteOnPollAdapter instance) {
    // Null adapters are rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.voteOnPollService = voteOnPollService.get();
  }

  public static dagger.MembersInjector<VoteOnPollAdapter> create(javax.inject.Provider<VoteOnPollService> voteOnPollService) {
    return new VoteOnPollAdapterInjector(voteOnPollService);
  }
}
