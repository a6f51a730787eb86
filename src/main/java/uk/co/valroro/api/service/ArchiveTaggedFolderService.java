/*
 * Fetches an archive folder by tag and returns the folder from the response.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.windowcleanerap.R;

public class ArchiveTaggedFolderService extends UncachedService<ArchiveItem, String> {

    protected DiscipleApi discipleApi;

    protected ArchiveTaggedFolderService() {
    }

    @Override
    protected ArchiveItem doWork(String tag) {

        // A null tag falls back to the root tag from the application's string resources.
        return discipleApi.getTaggedArchiveFolder(tag == null ? getArchiveRootTag() : tag).getFolder();
    }

    /**
     * Static, so callers can read the root tag without a service instance; it dereferences the
     * application singleton directly.
     */
    public static String getArchiveRootTag() {

        final DiscipleApplication discipleApplication = DiscipleApplication.getInstance();

        return discipleApplication.getString(R.string.archive_root_tag);
    }
}
