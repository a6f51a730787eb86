package uk.co.valroro.ui.common

/**
 * A TabbedActivity whose subclasses name their layout and tab titles array.
 */
abstract class BasePagerActivity : TabbedActivity() {

    abstract fun getLayoutId(): Int

    abstract fun getTabsArrayResourceId(): Int

    override fun getLayoutResId(): Int = getLayoutId()

    override fun getTabTitlesResId(): Int = getTabsArrayResourceId()
}
