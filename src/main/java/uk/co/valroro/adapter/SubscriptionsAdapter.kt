/*
 * Shows a list of in-app purchase offers as rows, each filled from one IabSubscription with its
 * title, price and description text. Rows whose title contains the yearly marker show a per-month
 * cost worked out from the yearly price, plus a percent-saving label comparing it with the monthly
 * offer in the same list. Tapping a row starts a purchase through BillingServiceManager. When that
 * purchase completes, a purchase event is sent, the subscription status is refreshed and the outer
 * listener is called, in that order. The list is held nullable and replaced wholesale through
 * setData.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.item_subscription.view.*
import org.jetbrains.anko.onClick
import uk.co.valroro.application.FacebookEvents
import uk.co.valroro.logging.Logger2
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.subscription.IabSubscription
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.windowcleanerap.R

class SubscriptionsAdapter(var list: List<IabSubscription>?,
    var listener: BillingServiceManager.PurchaseCompleteListener?,
    var subscriptionManager: BillingServiceManager,
    var subscriptionStatusManager: SubscriptionStatusManager)
    : RecyclerView.Adapter<SubscriptionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val result = LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false)
        return ViewHolder(result)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list binds nothing; getItemCount reports zero in that case, so no row should ask
        // for a position.
        list?.run {
            holder.bind(this, position, listener, subscriptionManager, subscriptionStatusManager)
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * notifyDataSetChanged redraws every row, since no item-level diff is computed.
     */
    fun setData(data: List<IabSubscription>) {
        list = data
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The whole list is passed in, not just the item, because the saving label needs both the
         * monthly and yearly prices.
         */
        fun bind(subscriptionList: List<IabSubscription>, position: Int,
                 listener: BillingServiceManager.PurchaseCompleteListener?,
                 subscriptionManager: BillingServiceManager,
                 subscriptionStatusManager: SubscriptionStatusManager) {
            val subscription = subscriptionList[position]
            // For subscriptions, a non-blank description sets the free-trial text to a fixed start
            // string, while a blank one yields a discarded value and a null one skips the block,
            // leaving that text as it was.
            if (subscription.isSubscription) {
                subscription.description?.let {
                    when (it.isBlank()) {
                        true -> it
                        else -> {
                            val freeTrialText: TextView = itemView.subscription_free_trial_text
                            freeTrialText.text = itemView.context.getString(R.string.dialog_no_subscription_start)
                        }
                    }
                }
            } else {
                val freeTrialText: TextView = itemView.subscription_free_trial_text
                freeTrialText.text = subscription.description
                val explanationText: TextView = itemView.subscription_explanation
                explanationText.text = itemView.context.resources.getString(R.string.one_off_purchase)
            }
            val typeText: TextView = itemView.subscription_type
            typeText.text = subscription.title
            val costText: TextView = itemView.subscription_cost
            costText.text = subscription.price

            // The save label is hidden first so that a recycled row that last showed a yearly item
            // does not keep it; it is shown again only for yearly titles below.
            if (DISCOUNT_LABEL_ENABLED) {
                val saveContainer: LinearLayout = itemView.subscription_save_container
                saveContainer.visibility = View.INVISIBLE
                val saveTriangle: ImageView = itemView.subscription_save_triangle
                saveTriangle.visibility = View.INVISIBLE
            }

            // The title match is a case-sensitive substring test, and it overwrites the plain
            // price set just above with the per-month figure.
            if (subscription.title.contains(YEARLY_SUSBCRIPTION)) {
                val costView: TextView = itemView.subscription_cost
                costView.text = getAnualMonthlyCost(subscription)

                if (DISCOUNT_LABEL_ENABLED) {
                    val saveText: TextView = itemView.subscription_save
                    saveText.text = getYearDiscountPercent(subscriptionList)
                    val saveContainer: LinearLayout = itemView.subscription_save_container
                    saveContainer.visibility = View.VISIBLE
                    val saveTriangle: ImageView = itemView.subscription_save_triangle
                    saveTriangle.visibility = View.VISIBLE
                }
            } else {
                val costView: TextView = itemView.subscription_cost
                costView.text = subscription.price
            }

            // Each bind installs a new click handler, so a recycled row always buys the item it
            // currently shows.
            itemView.onClick {
                subscriptionManager.buy(subscription, object: BillingServiceManager.PurchaseCompleteListener {
                    override fun onPurchaseComplete2(): Unit {
                        val events = FacebookEvents()
                        events.setSubscription(subscription)
                        events.setEvent(FacebookEvents.PURCHASE)
                        events.send()

                        subscriptionStatusManager.refresh()
                        listener?.onPurchaseComplete2()
                    }
                })
            }
        }

        /**
         * Example: a priceValue of "23990000" becomes 23.99. Dividing by 12 keeps the long scale
         * of the double-built BigDecimal, giving about 1.99917, which CEILING at two places turns
         * into 2.00. A price of "£23.99" then gives "£2.00", and "23,99 €" gives "2.00 €" with a
         * dot separator.
         */
        fun getAnualMonthlyCost(subscription: IabSubscription): String {
            var result: String = ""

            // Instantiate BigDecimal with a double value.
            val priceDisc = BigDecimal(subscription.priceValue.toDouble() / 1000000)
            val divisor = BigDecimal(12)
            val annualPriceDisc = priceDisc.divide(divisor, RoundingMode.HALF_EVEN)
            val annualPrice = annualPriceDisc.setScale(2, RoundingMode.CEILING)

            // The groups capture a leading symbol, the number, the decimal separator, and any
            // trailing text. The number part [\d,]+ backtracks so that a comma can serve as the
            // separator.
            val matcher: Matcher = Pattern.compile("([^\\d]*)([\\d,]+([\\.|\\,])\\d+)(\\s*[^\\d]*)").matcher(subscription.price)

            if (matcher.find()) {
                if (matcher.groupCount() == 4) {
                    val currencySymbolFirst = matcher.group(1)
                    val priceValue = matcher.group(2)
                    val decimalSeparator = matcher.group(3)
                    val currencySymbolLast = matcher.group(4)

                    if(!currencySymbolFirst.isNullOrEmpty()) {
                        result = currencySymbolFirst + annualPrice
                    }
                    else if (!currencySymbolLast.isNullOrEmpty()) {
                        result = annualPrice.toString() + currencySymbolLast
                    }
                }
            }

            // Used when the price text does not match the pattern or has no symbol on either side,
            // e.g. "2.00 GBP".
            if(result.isEmpty()){
                result = annualPrice.toString() + " " + subscription.priceCurrencyCode
            }

            return result
        }

        /**
         * If several items match the same title marker, the later one wins. An empty string comes
         * back when either price is missing or a price fails to parse.
         */
        fun getYearDiscountPercent(list: List<IabSubscription>): String {
            var result: String = ""
            var priceDecM: String = ""
            var priceDecY: String = ""

            try {
                // Get the monthly and yearly subscription data
                list.forEach {
                    when {
                        it.title.contains(MONTHLY_SUBSCRIPTION) -> //monthly sub
                            priceDecM = it.priceValue

                        it.title.contains(YEARLY_SUSBCRIPTION) -> //yearly sub
                            priceDecY = it.priceValue
                    }
                }

                if(priceDecM.isNotEmpty() && priceDecY.isNotEmpty()) {
                    //calculate percentage
                    val priceDiscM = BigDecimal(priceDecM.toDouble() / 1000000)
                    val priceDiscY = BigDecimal(priceDecY.toDouble() / 1000000)
                    val divisor = BigDecimal(12)
                    val annualPriceDisc = priceDiscY.divide(divisor, RoundingMode.HALF_EVEN)
                    val hundred = BigDecimal(100)
                    val temp = annualPriceDisc.multiply(hundred)
                    val percentDisc = temp.divide(priceDiscM, RoundingMode.HALF_EVEN)
                    val percent = hundred.subtract(percentDisc)
                    result = percent.toInt().toString()
                    result += "%"
                }
            }
            catch (e: NumberFormatException) {
                Logger2.d(e)
            }

            return result
        }
    }

    companion object {
        /**
         * These title substrings are what classify an item as yearly or monthly for both the cost
         * and the saving label.
         */
        val YEARLY_SUSBCRIPTION = "Yearly"
        var MONTHLY_SUBSCRIPTION = "Monthly"
        val DISCOUNT_LABEL_ENABLED = true
    }
}
