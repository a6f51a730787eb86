/*
 * Although the response type names group members, the key is a post id: doWork asks the
 * DiscipleApi for that post's likers and returns the response unchanged.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.GroupMembersResponse;

/**
 * The users who liked a post, by post id. Paged.
 */
public class GroupMembersLikedService extends UncachedService<GroupMembersResponse, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    public GroupMembersLikedService() {
        // Fields are injected during construction through the application component.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected GroupMembersResponse doWork(Long postId) {
        return discipleApi.getPostLikers(postId);
    }
}
