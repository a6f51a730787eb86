/*
 * Builds one ViewPager page per sticker pack. Each page inflates a layout with a grid of that
 * pack's stickers and forwards sticker taps from every grid into one shared clicks subject. The
 * premium label starts hidden and is filled in and shown only when the billing lookup for the
 * pack's product returns at least one in-app item. Each page is the inflated layout view itself,
 * so isViewFromObject compares by equality and destroyItem removes the object as a View.
 */
package uk.co.valroro.dialog

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import uk.co.valroro.adapter.StickerPackAdapter
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.model.StickerInPack
import uk.co.valroro.model.StickerPack
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.util.rx.subscribeWithLog
import uk.co.valroro.view.hide
import uk.co.valroro.windowcleanerap.R

class StickerPackPagerAdapter(val activity: Activity, val pageData: List<StickerPack>, val ownedProducts: OwnedProducts, val subscriptionManager: BillingServiceManager) : PagerAdapter() {

    @Inject lateinit var purserApi: PurserApi

    /**
     * Shared stream of sticker taps from every page, so a subscriber sees taps from any pack.
     */
    val clicks: PublishSubject<StickerInPack> = PublishSubject.create()

    init {
        // Fills purserApi through the application's injection component, so that component must
        // exist before this adapter is built.
        DiscipleApplication.component.inject(this)
    }

    override fun isViewFromObject(p0: View, p1: Any): Boolean {
        return p0 == p1
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(container.context).inflate(R.layout.fragment_stickerpack, null)
        val pack = pageData[position]
        val adapter = StickerPackAdapter(pack)
        val gridView = layout.findViewById(ViewIds.gridview) as GridView
        gridView.adapter = adapter
        // Relays this grid adapter's taps into the pager-wide subject.
        adapter.clicks.subscribeWithLog(clicks)
        val premiumInfo = layout.findViewById(ViewIds.stickerpack_premium_info) as TextView?
        premiumInfo?.let { premiumInfo.hide() }
        // The result is observed on the main thread because it changes a view; an empty result
        // leaves the label hidden, otherwise the first item's price is used.
        subscriptionManager.lookupIapsForProduct(pack.getProductName()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (!it.isEmpty()) {
                val view = layout.findViewById(ViewIds.stickerpack_premium_info) as TextView
                setStickerPackPremiumVisibility(view, ownedProducts, pack, it[0].price)
            }
        }

        container.addView(layout)
        return layout
    }

    private fun setStickerPackPremiumVisibility(view: TextView, owned: OwnedProducts, pack: StickerPack, price: String) {
        val packPurchased = subscriptionManager.isPackPurchased(pack, owned)
        // For example, an unpurchased pack of 12 stickers priced "0.99" reads "Premium - 12
        // stickers - 0.99".
        val premiumText = if (packPurchased) "Premium - purchased" else "Premium - ${pack.stickers.size} stickers - ${price}"
        view.apply {
            this.text = premiumText
            visibility = View.VISIBLE
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return pageData.size
    }
}
