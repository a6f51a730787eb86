/*
 * Shows one sticker pack in a dialog: a four-column grid of its stickers, its thumbnail as a title
 * image and, once billing connects, its store title, description and a buy button. The pack
 * travels through fragment arguments set by create. onStart injects dependencies, takes the
 * billing manager from the host activity and looks up in-app items for the pack's product name.
 * Only the first item found fills the text and the buy button; a completed purchase dismisses the
 * dialog and then notifies listener.
 */
package uk.co.valroro.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.onClick
import rx.android.schedulers.AndroidSchedulers
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.adapter.StickerRecyclerAdapter
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.FacebookEvents
import uk.co.valroro.application.media.UserSessionTracker
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.model.StickerPack
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.subscription.IabSubscription
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.view.NestedRecyclerView
import uk.co.valroro.windowcleanerap.R

class StickerPackDetailsDialog : DialogFragment(), PurchaseDialog {
    /**
     * Called after a completed purchase, once the dialog has been dismissed.
     */
    override var listener : OnPurchaseListener? = null
    @Inject lateinit var configurationService: ConfigurationServiceUncached
    @Inject lateinit var purserApi: PurserApi
    @Inject lateinit var discipleApi: DiscipleApi
    @Inject lateinit var userSessionTracker: UserSessionTracker
    @Inject lateinit var facebookEvents: FacebookEvents

    // Backed by the fragment arguments under the given key
    var stickerPack : StickerPack by ArgumentDelegate<StickerPack>("StickerPackFragment")
    /**
     * Set in onStart only when the host is a BaseActionBarActivity; reading it before that
     * assignment throws.
     */
    lateinit var subscriptionManager: BillingServiceManager

    companion object {
        /**
         * Use this factory so stickerPack is set before onCreateView reads it.
         */
        fun create(stickerPack: StickerPack) : StickerPackDetailsDialog {
            val stickerPackDetailsDialog = StickerPackDetailsDialog()
            stickerPackDetailsDialog.stickerPack = stickerPack
            return stickerPackDetailsDialog
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.sticker_pack_detail_dialog, null)
        // Four columns, so a pack of 10 stickers lays out as rows of 4, 4 and 2.
        view.findViewById<NestedRecyclerView>(ViewIds.sticker_dialog_gridview).layoutManager = GridLayoutManager(context,4)
        view.findViewById<NestedRecyclerView>(ViewIds.sticker_dialog_gridview).adapter = StickerRecyclerAdapter(stickerPack)
        // If the thumbnail has no png, the safe call hands the loader null versions.
        ImageLoader.loadVersionFitWidth(stickerPack.thumbnail.png?.versions, view.findViewById<ImageView>(ViewIds.title_sticker), ImageStyle.PLAIN)

        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Injection runs here, not at creation, so the @Inject fields can't be used in
        // onCreateView.
        DiscipleApplication.component.inject(this)
        var baseActivity = activity
        if (baseActivity is BaseActionBarActivity) {
            subscriptionManager = baseActivity.billingServiceManager
        }
        // The lookup waits until the billing manager reports a connection.
        subscriptionManager.setConnectedListener {

            // Results are moved to the main thread because the handler updates views; any error
            // shows a no-internet snackbar instead.
            subscriptionManager
                    .lookupIapsForProduct(stickerPack.getProductName())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ iapsForProduct ->
                        if(iapsForProduct.size > 0) {
                            // view is null if the dialog's view is gone when the result arrives,
                            // and the safe calls then skip the update.
                            view?.findViewById<TextView>(ViewIds.iap_title)?.text = iapsForProduct[0].title
                            view?.findViewById<TextView>(ViewIds.iap_description)?.text = iapsForProduct[0].description
                            setupBuyButton(iapsForProduct[0])
                        }
                    }, {_ -> SnackbarHelper(activity).showNoInternetWarning()})
        }
    }

    /**
     * Hides the progress bar and shows the button priced from the subscription, e.g. "Buy - " plus
     * the price string.
     */
    private fun setupBuyButton(iabSubscription: IabSubscription) {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        view?.findViewById<Button>(ViewIds.sticker_pack_buy_button)?.visibility = View.VISIBLE
        view?.findViewById<Button>(ViewIds.sticker_pack_buy_button)?.text = "Buy - " + iabSubscription.price
        view?.findViewById<Button>(ViewIds.sticker_pack_buy_button)?.onClick {
            // The purchase result comes back through this listener, not through the click.
            subscriptionManager.buy(iabSubscription, object : BillingServiceManager.PurchaseCompleteListener {
                override fun onPurchaseComplete2() {
                    // dismissAllowingStateLoss lets the dismissal go through even if the
                    // fragment's state has already been saved.
                    dismissAllowingStateLoss()
                    listener?.onPurchase()
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
