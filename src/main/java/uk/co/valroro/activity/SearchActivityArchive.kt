/*
 * Runs archive searches and lists the results. Opening an item depends on whether it is a
 * purchasable product or a subscriber item. Each query or refresh re-fetches the owned products
 * along with the search. In onResume, search results fill the adapter and toggle the "no results"
 * view, while owned-product updates go to the adapter so it can work out item access. A completed
 * purchase, reported by the dialog or by an activity result, refreshes the data or marks the
 * adapter as subscribed.
 */
package uk.co.valroro.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import javax.inject.Inject
import rx.functions.Action1
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.adapter.ArchiveAdapter
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.ArchiveSearchService
import uk.co.valroro.api.service.OwnedProductsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.BuyArchiveDialogFragment
import uk.co.valroro.dialog.OnPurchaseListener
import uk.co.valroro.dialog.PurchaseDialog
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.model.ArchiveItems
import uk.co.valroro.windowcleanerap.R

class SearchActivityArchive : SearchActivity() {

    @Inject
    lateinit var archiveSearchService: ArchiveSearchService

    @Inject
    lateinit var ownedProductsService: OwnedProductsService

    private val adapter = ArchiveAdapter()

    private var currentQuery: String? = null
    private lateinit var noResults : View
    init {
        DiscipleApplication.getComponent().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain a no_results view, because the !! fails on startup otherwise.
        noResults = findViewCached(ViewIds.no_results)!!

        adapter.setViewType(ArchiveItem.ViewType.LIST)
        adapter.setSubscribed(subscriptionState.isSubscribed)
        adapter.setItemClickListener(object : ArchiveAdapter.ArchiveItemClickListener {
            override fun onItemClick(viewType: Int, item: ArchiveItem, allItems: List<ArchiveItem>, ownedProducts: OwnedProducts?, isSubcribed: Boolean) {
                // An item with a product name is gated by ownership through
                // subscriptionManager.canUse and offers the buy dialog when access is denied.
                // Other items are gated only by the subscriber-only check.
                if(!TextUtils.isEmpty(item.productName)){
                    val canUse = subscriptionManager.canUse(item, ownedProducts!!)

                    if (!canUse) {
                        showBuyArchiveDialog(item)
                        return
                    }
                    showArticle(item)
                    return
                }
                if (!checkSubscriptionAllowed(item.isSubscriberOnly)) {
                    return
                }
                showArticle(item)
            }
        })

        recyclerView?.adapter = adapter
    }

    private fun showArticle(archiveItem: ArchiveItem) {
        navigator.openProfile(archiveItem.file.id, true, archiveItem.title!!)
    }

    private fun showBuyArchiveDialog(archiveItem: ArchiveItem) {
        val dialog = BuyArchiveDialogFragment.create(archiveItem)
        dialog.show(supportFragmentManager, PurchaseDialog.PURCHASE_DIALOG_TAG)
        // After a purchase, refresh() reloads the owned products and re-runs the current query,
        // which updates access in the list.
        dialog.listener = object : OnPurchaseListener {
            override fun onPurchase() = refresh()
        }
    }

    override fun queryTextChanged(text: String?): Boolean {
        // Clearing the query text hides the "no results" view right away instead of waiting for a
        // search response.
        if (text!=null && text!!.length == 0) {
            noResults.visibility = View.GONE
        }
        return super.queryTextChanged(text)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.getExtras()
            // A result carrying the purchase-completed flag marks the adapter as subscribed
            // directly, without re-fetching.
            if (extras != null && extras.getBoolean(PurchaseActivity.purchaseCompletedKey)) {
                adapter.setSubscribed(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        subscribeTo<ArchiveItems>(archiveSearchService.asObservable(), object : Action1<ArchiveItems?> {
            override fun call(archiveItems: ArchiveItems?) : Unit {
                handleItems(archiveItems)
            }

            fun handleItems(it: ArchiveItems?) {
                adapter.setItems(it!!.list)

                // The elvis operator binds tighter than the comparison, so a null query counts as
                // length 0. For example, 0 items for query "ab" shows "no results", while 0 items
                // with a null or empty query hides it.
                if (adapter!!.items.size == 0 && currentQuery?.length ?: 0 > 0) {
                    noResults.visibility = View.VISIBLE
                }
                else {
                    noResults.visibility = View.GONE
                }
            }

        })

        subscribeTo<OwnedProducts>(ownedProductsService.asObservable(), object : Action1<OwnedProducts?> {
            override fun call(products: OwnedProducts?) : Unit {
                handleProducts(products)
            }

            fun handleProducts(products: OwnedProducts?) {
                adapter.setOwnedProducts(products, subscriptionManager)
            }
        })
    }

    /**
     * Without a previous query, only the owned products are reloaded.
     */
    override fun refresh() {
        // refresh purchase content
        ownedProductsService.update()
        currentQuery?.let { newQuery(it) }
    }

    override fun newQuery(query: String?) {
        // refresh purchase content
        ownedProductsService.update()
        // The query is stored before the search starts, so handleItems checks the result against
        // the query that produced it.
        currentQuery = query
        archiveSearchService.update(query)
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Same caching as the parent's lookup. A null result is not reused, and found views stay
     * cached for the activity's lifetime.
     */
    override fun findViewCached(id: Int): View? {
        if(viewCache==null){
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!!.get(id)
        if(view==null){
            view = findViewById(id)
            viewCache!![id] = view
            return view
        }
        return view
    }
}
