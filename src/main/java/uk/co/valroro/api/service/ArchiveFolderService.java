/*
 * Fetches one archive folder by its numeric id, which is sent to the API as a decimal string, and
 * returns the folder from the response.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItem;

public class ArchiveFolderService extends UncachedService<ArchiveItem, Long> {

    protected DiscipleApi discipleApi;

    protected ArchiveFolderService() {
    }

    @Override
    protected ArchiveItem doWork(Long folderId) {

        return discipleApi.getArchiveFolder(String.valueOf(folderId)).getFolder();
    }

}
