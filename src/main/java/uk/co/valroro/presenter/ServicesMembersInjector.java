/*
 * Dagger members injector for AddCommentPresenter that fills five fields from five providers.
 * These supply the comment creation service, the comments repository, the uncached configuration
 * service, PurserApi and a PostTracker. The constructor and create take the providers in the same
 * order, and injectFields pulls one value from each on every injection after rejecting a null
 * target.
 */
package uk.co.valroro.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.CreateCommentService;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;

public final class ServicesMembersInjector implements MembersInjector<AddCommentPresenter> {
    private final Provider<CreateCommentService> commentService;
    private final Provider<CommentsRepository> repository;
    private final Provider<ConfigurationServiceUncached> configurationService;
    private final Provider<PurserApi> purserApi;
    /**
     * Despite its name, this provider supplies a PostTracker, and it fills the presenter's
     * postTracker field.
     */
    private final Provider<PostTracker> appConfiguration;

    public ServicesMembersInjector(Provider<CreateCommentService> commentService,
               Provider<CommentsRepository> repository,
               Provider<ConfigurationServiceUncached> configurationService,
               Provider<PurserApi> purserApi,
               Provider<PostTracker> appConfiguration) {

        // Like the other asserts here, this acts only when assertions are enabled; without them a
        // null provider goes unnoticed until injectFields calls get on it.
        assert commentService != null;
        this.commentService = commentService;

        assert repository != null;
        this.repository = repository;

        assert configurationService != null;
        this.configurationService = configurationService;

        assert purserApi != null;
        this.purserApi = purserApi;

        assert appConfiguration != null;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public void injectMembers(AddCommentPresenter instance) {
        injectFields(instance);
    }

    public void injectFields(AddCommentPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments follow the constructor's argument order. If a later get throws, the fields
        // already assigned keep their new values.
        instance.createCommentService = commentService.get();
        instance.commentsRepository = repository.get();
        instance.configurationService = configurationService.get();
        instance.purserApi = purserApi.get();
        instance.postTracker = appConfiguration.get();
    }

    /**
     * Passes its arguments through unchanged; because each Provider has a distinct type parameter,
     * a caller that mixes up the order fails to compile.
     */
    public static MembersInjector<AddCommentPresenter> create(
               Provider<CreateCommentService> commentService,
               Provider<CommentsRepository> repository,
               Provider<ConfigurationServiceUncached> configurationService,
               Provider<PurserApi> purserApi,
               Provider<PostTracker> appConfiguration) {
        return new ServicesMembersInjector(commentService, repository, configurationService, purserApi, appConfiguration);
    }
}
