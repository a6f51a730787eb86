/*
 * Shows search results for a typed mention in a recycler list, with an empty-state message.
 * onViewCreated gets the adapter from the subclass, attaches it to the list, sets the empty text,
 * then calls update with any query found in the arguments. update drops the leading character,
 * calls search inside asyncIfOnline, and hands the results to the adapter on the UI thread.
 */
package uk.co.valroro.atmention

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle.components.support.RxFragment
import kotlinx.android.synthetic.main.fragment_at_mention.*
import org.jetbrains.anko.uiThread
import uk.co.valroro.fragment.asyncIfOnline
import uk.co.valroro.logging.Logger2
import uk.co.valroro.windowcleanerap.R

abstract class AtMentionFragment<T> : RxFragment() {

  lateinit var adapter: BaseAdapter<T>

  var click: (T, String) -> Unit = { _, _ -> }
  var postId: Long = 0

  companion object {
    val KEY_QUERY = "query"
    val KEY_POST_ID = "post_id"

    /**
     * Builds the arguments that onViewCreated reads; the query should keep its leading mention
     * character, because update strips it.
     */
    fun getBundle(query: String, postId: Long): Bundle {
      val args = Bundle()
      args.putString(KEY_QUERY, query)
      args.putLong(KEY_POST_ID, postId)
      return args
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.fragment_at_mention, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // adapter is lateinit, so update must not run before this assignment.
    adapter = initAdapter()
    mention_users_recycler.layoutManager = LinearLayoutManager(activity)
    mention_users_recycler.adapter = adapter

    empty_view?.text = getEmptyMessage()

    val query = arguments?.getString(KEY_QUERY)
    if (query != null) {
      update(query)
    }
  }

  fun update(search: String) {
    Logger2.trace()
    // An empty string returns early because substring(1) would throw; "@bob" searches "bob", while
    // "@" alone searches "".
    if (search.isEmpty()) {
      return
    }
    // skip the first character of the typed mention
    val query: String = search.substring(1)
    asyncIfOnline {
      val users = search(query)
      uiThread {
        adapter.updateUsers(users)
        // Any empty result shows empty_view; the safe calls skip it when the layout has no such
        // view.
        if (users.size == 0 ) {
          empty_view?.visibility = View.VISIBLE
        } else {
          empty_view?.visibility = View.GONE
        }
      }
    }
  }

  abstract fun search(query: String): List<T>

  abstract fun initAdapter(): BaseAdapter<T>

  abstract fun getEmptyMessage(): String

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
