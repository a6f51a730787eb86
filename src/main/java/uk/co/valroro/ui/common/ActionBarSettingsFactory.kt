/*
 * Thin wrappers over TitleFormatter.ActionBarSettingsFactory and TitleFormatter.format. Every
 * method returns a new TitleFormatter for the caller to adjust further.
 */
package uk.co.valroro.ui.common

/**
 * Toolbar settings for screens outside the pager and title families.
 */
class ActionBarSettingsFactory {

    companion object {
        /**
         * When no argument is given, useCloseButton is false.
         */
        fun create(useCloseButton: Boolean = false): TitleFormatter =
                TitleFormatter.ActionBarSettingsFactory.create(useCloseButton)

        fun createDefault(): TitleFormatter = TitleFormatter.ActionBarSettingsFactory.createDefault()

        /**
         * Starts from the default settings and switches the navigation icon to a back arrow.
         */
        fun forWebView(): TitleFormatter {
            val settings = TitleFormatter.ActionBarSettingsFactory.createDefault()
            settings.setNavigationType(NavigationType.BACK)
            return settings
        }

        fun fromTitle(title: String): TitleFormatter = TitleFormatter.format(title)
    }
}
