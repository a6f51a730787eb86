/*
 * Shows a purchase dialog for a single archive item. The item is set at creation, and onStart
 * injects dependencies, takes the billing manager from the host activity and waits for billing to
 * connect. It then looks up the in-app products for the item's product name. The first product
 * found fills the title, description and price, swaps the spinner for the buy layout and wires the
 * buy button. A completed purchase dismisses the dialog and tells the listener.
 */
package uk.co.valroro.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.onClick
import rx.android.schedulers.AndroidSchedulers
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.FacebookEvents
import uk.co.valroro.application.media.UserSessionTracker
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.subscription.IabSubscription
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.windowcleanerap.R

class BuyArchiveDialogFragment : DialogFragment(), PurchaseDialog {
    @Inject
    lateinit var discipleApi: DiscipleApi

    @Inject
    lateinit var purserApi: PurserApi

    @Inject
    lateinit var facebookEvents: FacebookEvents
    @Inject
    lateinit var userSessionTracker: UserSessionTracker
    @Inject
    lateinit var configurationService: ConfigurationServiceUncached
    lateinit var subscriptionManager: BillingServiceManager
    override var listener: OnPurchaseListener? = null

    /**
     * Read and written through ArgumentDelegate under the key of ArchiveItem's simple class name.
     */
    var archiveItem: ArchiveItem by ArgumentDelegate<ArchiveItem>(ArchiveItem::class.java.simpleName)

    companion object {
        // Sets archiveItem before the fragment is shown, because onStart reads its productName.
        fun create(archiveItem: ArchiveItem): BuyArchiveDialogFragment {
            val fragment = BuyArchiveDialogFragment()
            fragment.archiveItem = archiveItem
            return fragment
        }
    }

    override
    fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.archive_buy_dialog, null)
    }

    override
    fun onStart() {
        super.onStart()
        // Injection happens on each start, so the injected fields cannot be used before onStart.
        DiscipleApplication.component.inject(this)
        if (activity is BaseActionBarActivity) {
            subscriptionManager = (activity as BaseActionBarActivity).billingServiceManager
        }
        // The lookup runs only once billing reports a connection, and its results are observed on
        // the main thread because they update views.
        subscriptionManager.setConnectedListener {
            subscriptionManager.lookupIapsForProduct(archiveItem.productName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ items ->
                        if (items.size > 0) {
                            // Only the first product is used; an empty list leaves the spinner
                            // showing. A null view (dialog already gone) skips each update.
                            view?.findViewById<TextView>(ViewIds.iap_title)?.setText(items[0].title)
                            view?.findViewById<TextView>(ViewIds.iap_description)?.setText(items[0].description)
                            setupBuyButton(items[0])
                        }
                    },
                            {
                                // Any lookup error is shown as a no-internet warning.
                                SnackbarHelper(activity).showNoInternetWarning()
                            })
        }
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    private fun setupBuyButton(subscription: IabSubscription) {
        // For a price of "$1.99" the label reads "Buy - $1.99".
        view?.findViewById<Button>(ViewIds.iap_buy_button)?.setText("Buy - ${subscription.price}")
        view?.findViewById<Button>(ViewIds.iap_buy_button)?.onClick {
            subscriptionManager.buy(subscription, object : BillingServiceManager.PurchaseCompleteListener {
                override fun onPurchaseComplete2() {
                    // Allowing state loss avoids an exception if the purchase completes after the
                    // activity has saved its state.
                    dismissAllowingStateLoss()
                    listener?.onPurchase()
                }
            })
        }
        // The buy layout becomes visible only after a product is bound, so the button is never
        // tapped without a price.
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(ViewIds.layout_buy)?.visibility = View.VISIBLE
    }
}
