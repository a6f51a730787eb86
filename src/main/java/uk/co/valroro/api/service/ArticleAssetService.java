package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.ArticleAsset;

/**
 * The archive asset behind an article: its id, comment count and like count.
 */
public class ArticleAssetService extends UncachedService<ArticleAsset, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    public ArticleAssetService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected ArticleAsset doWork(Long articleId) {
        return discipleApi.getArticleAsset(articleId);
    }
}
