package uk.co.valroro.ui.common

/**
 * Toolbar settings of a content screen (an article): no title and a back arrow.
 */
class ActionBarSettings : TitleFormatter() {

    companion object {
        @JvmStatic
        fun forArticle(): ActionBarSettings {
            val settings = ActionBarSettings()
            settings.setNavigationType(NavigationType.BACK)
            return settings
        }
    }
}
