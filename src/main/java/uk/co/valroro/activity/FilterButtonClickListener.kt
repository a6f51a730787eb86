package uk.co.valroro.activity

import android.view.View
import android.widget.TextView
import uk.co.valroro.model.ArchiveItemType

public class FilterButtonClickListener(
    private val textView: TextView,
    private val archiveItemType: ArchiveItemType?,
    val archiveFolderActivity: ArchiveFolderActivity
) : View.OnClickListener {

  /**
   * Sets the filter, reloads the folder's items with it, then selects textView; a null type
   * (the "all" button) clears the filter.
   */
  override fun onClick(view: View) {
    archiveFolderActivity.filterType = archiveItemType
    archiveFolderActivity.refresh()
    archiveFolderActivity.updateFilterButtons(textView)
  }
}
