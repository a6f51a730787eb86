package uk.co.valroro.ui.common

import uk.co.valroro.ui.actionbar.Navigation

object ActionBarConfig {

    /**
     * Default settings whose navigation icon is the one named by the mode.
     */
    @JvmStatic
    fun fromLeftIconMode(leftIconMode: LeftIconMode): TitleFormatter {
        val settings = TitleFormatter.ActionBarSettingsFactory.createDefault()
        settings.setNavigationType(NavigationType.valueOf(leftIconMode.name))
        return settings
    }
}
