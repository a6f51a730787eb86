package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

/**
 * Every file below an archive folder (or below the tagged folder), filtered by asset type.
 */
public class ArchiveAllContentService extends UncachedService<ArchiveItems, ArchiveRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public ArchiveAllContentService() {
    }

    @Override
    protected ArchiveItems doWork(ArchiveRequest request) {
        return discipleApi.getArchiveAllContent(request.getFolderId(), request.getAssetType(), request.getTag());
    }
}
