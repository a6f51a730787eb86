package uk.co.valroro.ui.common

import uk.co.valroro.ui.actionbar.Navigation
import uk.co.valroro.ui.actionbar.SearchMode

object ActionBarConfig {

    /**
     * The archive's settings: the navigation icon named by the mode, and the archive search.
     */
    @JvmStatic
    fun fromLeftIconMode(leftIconMode: LeftIconMode): TitleFormatter {
        val settings = TitleFormatter.ActionBarSettingsFactory.createDefault()
        settings.setNavigationType(NavigationType.valueOf(leftIconMode.name))
        settings.searchMode = SearchMode.ARCHIVE
        return settings
    }
}
