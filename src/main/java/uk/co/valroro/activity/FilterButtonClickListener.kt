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
   * Sets the filter, drops subscriptions via unsubscribeAll2, then selects textView; a null type
   * passes through.
   */
  override fun onClick(view: View) {
    archiveFolderActivity.setFilterType(archiveItemType)
    archiveFolderActivity.unsubscribeAll2()
    archiveFolderActivity.selectFilterButton(textView)
  }
}
