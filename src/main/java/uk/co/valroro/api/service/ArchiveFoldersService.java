/*
 * Loads the contents of the archive folder named in the request. It stores the response's
 * pagination metadata on the service, logs the result and returns it.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.ArchiveItems;

public class ArchiveFoldersService extends UncachedService<ArchiveItems, ArchiveRequest> {

    protected DiscipleApi discipleApi;

    protected ArchiveFoldersService() {
    }

    @Override
    protected ArchiveItems doWork(ArchiveRequest request) {

        ArchiveItems items = discipleApi.getArchiveFolders(String.valueOf(request.getFolderId()));
        // Runs before returning, so the service's pagination state describes these items.
        setMetaPagination(items.getMeta());
        Logger2.log(items);
        return items;
    }

}
