/*
 * Runs an archive search: doWork passes the query string to DiscipleApi.searchArchive and returns
 * the ArchiveItems it gets back unchanged.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.ArchiveItems;

/**
 * The archive items whose title or tags match the query.
 */
public class ArchiveSearchService extends UncachedService<ArchiveItems, String> {

    @Inject
    protected DiscipleApi discipleApi;

    public ArchiveSearchService() {
        // Injects itself as soon as it is built, so discipleApi is set before doWork can run.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected ArchiveItems doWork(String query) {
        return discipleApi.searchArchive(query);
    }
}
