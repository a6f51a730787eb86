/*
 * Logs the incoming archive request, then fetches the files in the requested folder, filtered by
 * the request's asset type. The folder id is sent as a decimal string.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.ArchiveItems;

public class ArchiveItemsService extends UncachedService<ArchiveItems, ArchiveRequest> {

    protected DiscipleApi discipleApi;

    protected ArchiveItemsService() {
    }

    @Override
    protected ArchiveItems doWork(ArchiveRequest request) {
        Logger2.log(request);
        return discipleApi.getArchiveFiles(String.valueOf(request.getFolderId()), request.getAssetType());
    }

}
