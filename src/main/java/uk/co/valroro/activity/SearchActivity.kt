package uk.co.valroro.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import rx.Observable
import rx.functions.Action1
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.TitleFormatter

/**
 * Base of the search screens (archive and hashtags): a search field in the action bar over a
 * list. Typing calls queryTextChanged, submitting calls newQuery.
 */
abstract class SearchActivity : BaseRecyclerActivity() {

    private var searchView: SearchView? = null

    /**
     * Starts a search for the query, as typed or submitted.
     */
    abstract fun newQuery(query: String?)

    /**
     * By default every change of the text is searched at once.
     */
    open fun queryTextChanged(text: String?): Boolean {
        newQuery(text)
        return true
    }

    open fun findViewCached(id: Int): View? = findViewById(id)

    /**
     * Whether the search field shows the magnifier icon in front of the text.
     */
    open fun showSearchSuggestionMagnifier(): Boolean = true

    fun getSearchRecyclerView(): RecyclerView? = recyclerView

    fun getSearchView(): SearchView? = searchView

    /**
     * The subscription ends on pause, like the other subscriptions made from onResume.
     */
    fun <T> subscribeTo(observable: Observable<T>, action: Action1<T?>) {
        subscribeObservable(observable, action)
    }

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(this)

    override fun setupActionBar() {
        val settings = TitleFormatter.ActionBarSettingsFactory.create(false)
        settings.setNavigationType(NavigationType.BACK)
        applyActionBarSettings(settings)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val view = SearchView(this)
        view.setIconifiedByDefault(false)
        if (!showSearchSuggestionMagnifier()) {
            view.findViewById<View>(android.support.v7.appcompat.R.id.search_mag_icon)?.visibility = View.GONE
        }
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                newQuery(query)
                view.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean = queryTextChanged(newText)
        })
        menu?.add(Menu.NONE, Menu.NONE, Menu.NONE, "")
                ?.setActionView(view)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        searchView = view
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The text field inside the search view, found by walking its children.
     */
    fun findAutoCompleteTextView(view: View): AutoCompleteTextView? {
        if (view is AutoCompleteTextView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findAutoCompleteTextView(view.getChildAt(i))
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }
}
