package uk.co.valroro.giphy

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.windowcleanerap.R

/**
 * Runs the GIF search screen: the search term, once typing pauses, is searched on Giphy (trending
 * GIFs while it is empty), and the results fill the adapter. showProgress is told when a search
 * starts and ends. A new search cancels the one still running.
 */
class GiphyMasterPresenter(val checker: ConnectivityChecker,
                           val activity: Activity,
                           val api: GiphyApi,
                           val recycler: RecyclerView,
                           val searchTerm: TextView,
                           val adapter: GiphyAdapter,
                           val showProgress: (Boolean) -> Unit) {

    companion object {
        const val PAGE_SIZE = 50
        const val DEBOUNCE_MS = 400L
    }

    private var running: Disposable? = null
    private var typing: rx.Subscription? = null

    fun onCreate(savedInstanceState: Bundle?) {
        recycler.layoutManager = GridLayoutManager(activity, GiphyAdapter.COLUMNS)
        recycler.adapter = adapter

        // The current text is emitted first, so the screen opens with its results.
        typing = RxTextView.textChanges(searchTerm)
                .debounce(DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { search(it.toString().trim()) }
    }

    /** The screen's end: typing is no longer watched, and a search still running is dropped. */
    fun onDestroy() {
        typing?.unsubscribe()
        running?.dispose()
    }

    private fun search(term: String) {
        if (activity.isFinishing) return
        if (!checker.hasConnection()) {
            Snackbars(recycler).showNoInternetWarning()
            return
        }
        running?.dispose()
        showProgress(true)
        val request = if (term.isEmpty()) api.trending(PAGE_SIZE, 0) else api.search(term, PAGE_SIZE, 0)
        running = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    showProgress(false)
                    adapter.setGifs(response.data?.mapNotNull { it.toGifSet() } ?: emptyList())
                }, {
                    showProgress(false)
                    Snackbars(recycler).showMessage(activity.getString(R.string.giphy_search_failed))
                })
    }
}
