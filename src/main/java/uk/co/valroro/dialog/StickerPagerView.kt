/*
 * Builds the sticker picker: a ViewPager of sticker packs with a tab strip whose tabs show each
 * pack's thumbnail and a premium marker. initView shows a progress bar, subscribes to the stickers
 * service and then calls update. Every emission hides the progress bar and rebuilds the adapter
 * and tabs from the emitted packs. Taps from each rebuilt adapter are relayed into this view's
 * clicks subject, so callers subscribe once here.
 */
package uk.co.valroro.dialog

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import javax.inject.Inject
import org.jetbrains.anko.layoutInflater
import rx.subjects.PublishSubject
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.StickersService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.image.loadSmallVersion
import uk.co.valroro.logging.log
import uk.co.valroro.model.StickerInPack
import uk.co.valroro.model.StickerPack
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.util.rx.subscribeWithLog
import uk.co.valroro.view.hide
import uk.co.valroro.view.show
import uk.co.valroro.windowcleanerap.R

class StickerPagerView(val context: Activity, val ownedProducts: OwnedProducts, val subscriptionManager: BillingServiceManager) {

    @Inject
    lateinit var stickersService: StickersService
    /**
     * Outlives the per-emission adapters, so one subscriber keeps receiving taps across refreshes.
     */
    val clicks: PublishSubject<StickerInPack> = PublishSubject.create()

    init {
        // Fills stickersService through the application component; this must run before initView
        // uses it.
        DiscipleApplication.component.inject(this)
    }

    fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_stickers_pager, null)
        val viewPager = view.findViewById(ViewIds.pager) as ViewPager
        stickersService.asObservable().subscribe {
            val progress = view.findViewById(ViewIds.sticker_pager_progress_bar) as ProgressBar
            progress.hide()
            // The page shown is read before the adapter is rebuilt, then reapplied.
            val current = viewPager.currentItem
            setupAdapterAndTabs(view, it.stickerPacks, ownedProducts)
            val pager = view.findViewById(ViewIds.pager) as ViewPager
            // Restoring the saved index keeps the user on the same page position when the pack
            // list is refreshed.
            pager.currentItem = current
        }
        val progress = view.findViewById(ViewIds.sticker_pager_progress_bar) as ProgressBar
        progress.show()
        // The progress bar is shown before this call, and only an emission hides it again.
        stickersService.update()
        return view
    }

    private fun setupAdapterAndTabs(view: View, data: Array<StickerPack>, ownedProducts: OwnedProducts) {
        data.asList().log()
        ownedProducts.log()
        val pagerAdapter = StickerPackPagerAdapter(context, data.asList(), ownedProducts, subscriptionManager)
        val viewPager = view.findViewById(ViewIds.pager) as ViewPager
        viewPager.adapter = pagerAdapter
        pagerAdapter.clicks.subscribeWithLog(clicks)
        val tabs = view.findViewById(ViewIds.sliding_tabs) as TabLayout
        // This fills tabs from the adapter; CustomTabs then clears them and adds its own
        // custom-view tabs, one per pack in the same order.
        tabs.setupWithViewPager(view.findViewById(ViewIds.pager) as ViewPager)
        CustomTabs(view.findViewById(ViewIds.sliding_tabs) as TabLayout, R.layout.stickers_pager_tab).setupTabs(data) { view, item ->
            item.thumbnail.imageVersions()?.let { loadSmallVersion(view.findViewById(ViewIds.tab_icon) as ImageView, it) }
            val premiumIndicator = view.findViewById(ViewIds.premium_indicator) as ImageView
            // The premium marker's visibility follows whether the pack is still unpurchased
            // according to the owned products.
            premiumIndicator.show(!subscriptionManager.isPackPurchased(item, ownedProducts))
        }
    }

    /**
     * Replaces a TabLayout's tabs with one tab per data item. Each tab uses a freshly inflated
     * custom layout that the caller's callback fills before the tab is added.
     */
    class CustomTabs(val tabLayout: TabLayout, val customLayoutId: Int) {

        fun <T> setupTabs(tabData: Array<T>, populateTab: (View, T) -> Unit) {
            tabData.size.log()
            // Clearing first means repeated calls leave exactly one tab per item, not duplicates.
            tabLayout.removeAllTabs()
            tabData.forEach { item ->
                val view = tabLayout.context.layoutInflater.inflate(customLayoutId, null)
                view.width.log()
                populateTab(view, item)
                tabLayout.addTab(tabLayout.newTab().setCustomView(view))
            }
        }
    }
}
