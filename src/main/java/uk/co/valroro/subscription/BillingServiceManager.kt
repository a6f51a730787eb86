/*
 * Binds to the Play Store in-app billing service for a FragmentActivity, caches the user's current
 * product and subscription purchases when the connection arrives, and drives a purchase from the
 * store's buy intent through onActivityResult to the server purchase call. The host activity calls
 * onCreate and onDestroy to bind and unbind. It also forwards onActivityResult, so that the result
 * for request code 1001 reaches this class. Store queries go through the bound service, so they
 * only give results after the connection callback has run, and setConnectedListener lets callers
 * wait for that moment. Store data arrives as JSON strings that Gson parses into IabPurchase and
 * IabSubscription. The cached purchases, together with the server's startup response, decide
 * whether premium sticker packs and archive items may be used.
 */
package uk.co.valroro.subscription

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.android.vending.billing.IInAppBillingService
import com.google.gson.GsonBuilder
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import retrofit.client.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.request.PurchaseRequest
import uk.co.valroro.api.response.AndroidProductsResponse
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.api.service.StartupService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.FacebookEvents
import uk.co.valroro.application.media.UserSessionTracker
import uk.co.valroro.helpers.ToastHelper
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.model.Configuration
import uk.co.valroro.model.StickerPack
import uk.co.valroro.ui.SnackbarHelper

/**
 * Each instance owns one binding; the activity passed in is used for binding, for the package name
 * sent with every store call, for toasts and for launching the purchase intent sender.
 */
class BillingServiceManager(private val activity: FragmentActivity) {
    init {
        // Fills the @Inject fields below at construction time, so they are ready before onCreate
        // or any other call.
        DiscipleApplication.component.inject(this)
    }

    @Inject lateinit var discipleApi: DiscipleApi
    @Inject lateinit var purserApi: PurserApi
    @Inject lateinit var subscriptionStatusManager: SubscriptionStatusManager
    @Inject lateinit var userSessionTracker: UserSessionTracker
    @Inject lateinit var facebookEvents: FacebookEvents
    @Inject lateinit var configurationService: ConfigurationServiceUncached
    @Inject lateinit var startupService: StartupService

    private var service: IInAppBillingService? = null
    private val billingResponseOk = 0
    private var buyIntentHandled = false
    /**
     * Store type of the product being bought ("inapp" or "subs"), kept because onActivityResult
     * reads only the purchase JSON and sendPurchaseDataToServer still needs the type.
     */
    private var typeProductStr: String? = null
    private val compositeSubscription = CompositeSubscription()
    /**
     * Request code for startIntentSenderForResult; onActivityResult ignores results carrying any
     * other code.
     */
    private val requestCode = 1001
    /**
     * Billing API values of RESPONSE_CODE, which handleBuyResponse maps to toasts; zero is the
     * only success value.
     */
    private val billingResponseUserCanceled = 1
    private val billingResponseServiceUnavailable = 2
    private val billingResponseBillingUnavailable = 3
    private val billingResponseItemUnavailable = 4
    private val billingResponseDeveloperError = 5
    private val billingResponseError = 6
    private val billingResponseItemAlreadyOwned = 7
    private val billingResponseItemNotOwned = 8
    /**
     * When true, an owned one-time product with the same id is consumed before a new buy, so it
     * can be bought again.
     */
    private val consumeExistingPurchases = true

    /**
     * Replaced on each purchase by startPurchaseFlow and called once the server call for that
     * purchase has answered.
     */
    private var purchaseCompleteListener: PurchaseCompleteListener? = null

    /**
     * Refilled on each service connection; hasPurchase reads the product list, and the
     * subscription list sets the subscribed flag.
     */
    private val currentPurchasedProducts = ArrayList<IabPurchase>()
    private val currentPurchasedSubscriptions = ArrayList<IabPurchase>()

    fun onCreate() {
        Logger.logValue(this)
        startService()
    }

    fun onDestroy() {
        Logger.logValue(this)
        // Unbinds only while a service is held, so nothing is unbound after onServiceDisconnected
        // has cleared it.
        if (service != null) {
            activity.unbindService(serviceConnection)
        }
    }

    /**
     * Defaults to a no-op so that onServiceConnected can call it without a null check.
     */
    private var connectedListener: () -> Unit = {}
    /**
     * Callback given to buy; it fires after the server purchase call's response has been handled,
     * whatever the status.
     */
    interface PurchaseCompleteListener {
        fun onPurchaseComplete2()
    }

    fun setConnectedListener(connectedListener: () -> Unit) {
        this.connectedListener = connectedListener
        // If the service is already bound, the listener fires at once, because onServiceConnected
        // has already run for this connection.
        if (service != null) { connectedListener() }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.logValues("BillingServiceManager", this)
            // Store calls made after this see a null service until the connection comes back.
            service = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logger.logValues("BillingServiceManager", this)
            // A connection without a binder has no billing service behind it: nothing is bought.
            if (service == null) return
            this@BillingServiceManager.service = IInAppBillingService.Stub.asInterface(service)
            // Each connect clears and refills both caches, so a reconnect replaces entries rather
            // than duplicating them.
            currentPurchasedSubscriptions.apply { clear(); addAll(listSubscriptionPurchases()) }
            currentPurchasedProducts.apply { clear(); addAll(listProductPurchases()) }
            // Any subscription purchase the store returns marks the user subscribed; an empty list
            // sets the flag to false.
            subscriptionStatusManager.isSubscribed = currentPurchasedSubscriptions.isNotEmpty()
            // Runs last so the listener sees the caches and the subscribed flag already updated.
            connectedListener()
        }
    }

    fun startService() {
        Logger.logValue(this)
        // The intent names the Play Store package explicitly, because bindService needs an
        // explicit intent on current Android versions.
        val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        serviceIntent.`package` = "com.android.vending"
        // Binding is asynchronous; the outcome arrives through serviceConnection.
        activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Asks the server for the SKU ids linked to productName, then looks each id up in the store as
     * both an in-app product and a subscription. A server error is replaced by an empty response
     * rather than passed on.
     */
    fun lookupIapsForProduct(productName: String): Observable<List<IabSubscription>> {
        val productsAsync = purserApi.getAndroidProducts(productName)
        return productsAsync.onErrorReturn { AndroidProductsResponse(emptyList()) }.flatMap { response ->
            val skus = response.productsIdsArray()
            // The store lookup runs synchronously inside flatMap, on whichever thread the server
            // observable emits on.
            Observable.just(listAllForSkus(skus))
        }
    }

    /**
     * Subscriptions are looked up first and one-time products are appended after them.
     */
    fun listAllSkus(configuration: Configuration): List<IabSubscription> {
        val items = mutableListOf<IabSubscription>()
        items.addAll(listSubscriptionSkus(configuration.iap.getAndroidSubscriptions()))
        items.addAll(listProductSkus(configuration.iap.getAndroidProducts()))
        return items
    }

    fun listAndroidPremium(configuration: Configuration): List<IabSubscription> {
        val items = mutableListOf<IabSubscription>()
        // The same premium SKU list is queried under both types, so each SKU is found under
        // whichever type the store holds it as.
        items.addAll(listSubscriptionSkus(configuration.iap.getAndroidPremiumSkusAsArray()))
        items.addAll(listProductSkus(configuration.iap.getAndroidPremiumSkusAsArray()))
        return items
    }

    private fun listSubscriptionSkus(skus: Array<String>): List<IabSubscription> {
        Logger.logMethodCall()
        return getSkuDetails(this.activity, this.service, skus, "subs")
    }

    private fun listProductSkus(skus: Array<String>): List<IabSubscription> {
        Logger.logMethodCall()
        return listProducts(this.activity, this.service, skus)
    }

    /**
     * Products come before subscriptions here, the reverse of listAllSkus.
     */
    private fun listAllForSkus(skus: Array<String>): List<IabSubscription> {
        val items = mutableListOf<IabSubscription>()
        items.addAll(listProducts(this.activity, this.service, skus))
        items.addAll(listSubscriptions(this.activity, this.service, skus))
        return items
    }

    /**
     * A non-zero response code gives an empty list; a RemoteException is printed and whatever had
     * been parsed is returned.
     */
    private fun listProductPurchases(): List<IabPurchase> {
        Logger.logMethodCall()
        val result = mutableListOf<IabPurchase>()
        val gson = GsonBuilder().create()
        try {
            // Precondition: the service must be bound; a null service throws here, and only
            // RemoteException is caught.
            val response = service!!.getPurchases(3, activity.packageName, "inapp", null)
            val responseCode = response.getInt("RESPONSE_CODE")
            Logger.logValue(responseCode)
            if (responseCode == 0) {
                val purchases = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                Logger.logValue(purchases)
                purchases!!.forEach { purchaseData ->
                    val purchase = gson.fromJson(purchaseData, IabPurchase::class.java)
                    Logger.logValue(purchase)
                    result.add(purchase)
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Same steps as listProductPurchases, for the "subs" type.
     */
    private fun listSubscriptionPurchases(): List<IabPurchase> {
        Logger.logMethodCall()
        val result = mutableListOf<IabPurchase>()
        val gson = GsonBuilder().create()
        try {
            val response = service!!.getPurchases(3, activity.packageName, "subs", null)
            val responseCode = response.getInt("RESPONSE_CODE")
            Logger.logValue(responseCode)
            if (responseCode == 0) {
                val purchases = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                Logger.logValue(purchases)
                purchases!!.forEach { purchaseData ->
                    val purchase = gson.fromJson(purchaseData, IabPurchase::class.java)
                    Logger.logValue(purchase)
                    result.add(purchase)
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Not cached: each call queries the store for products first, then subscriptions.
     */
    fun listPurchases(): List<IabPurchase> {
        Logger.logMethodCall()
        val items = mutableListOf<IabPurchase>()
        items.addAll(listProductPurchases())
        items.addAll(listSubscriptionPurchases())
        return items
    }

    /**
     * The SKU's own type selects the store type, so this one call buys both products and
     * subscriptions.
     */
    fun buy(iabSubscription: IabSubscription, purchaseCompleteListener: PurchaseCompleteListener) {
        Logger.logValue(iabSubscription)
        val productId = iabSubscription.productId
        val type = iabSubscription.type
        startPurchaseFlow(productId, purchaseCompleteListener, type)
    }

    /**
     * Consuming makes a one-time product buyable again; a RemoteException is only printed.
     */
    private fun consumePurchase(token: String) {
        Logger.logMessage(token)
        try {
            service!!.consumePurchase(3, activity.packageName, token)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Type and listener are stored on the instance, so starting a second purchase before the first
     * returns replaces them.
     */
    private fun startPurchaseFlow(productId: String, purchaseCompleteListener: PurchaseCompleteListener, type: String) {
        this.typeProductStr = type
        this.purchaseCompleteListener = purchaseCompleteListener
        if (consumeExistingPurchases) {
            // Only the in-app type is consumed; subscriptions are left as they are.
            if ("inapp" == type) {
                val currentPurchases = listPurchases()
                for (purchase in currentPurchases) {
                    if (purchase.productId == productId) {
                        // Every owned purchase with a matching id is consumed before the buy
                        // intent is requested, so the store does not answer that the item is
                        // already owned.
                        consumePurchase(purchase.purchaseToken!!)
                    }
                }
            }
        }

        try {
            // Sends an empty developer payload; any exception here, including one from an unbound
            // service, is logged and the flow stops without a toast.
            val response = this.service!!.getBuyIntent(3, activity.packageName, productId, type, "")
            if (!buyIntentHandled) {
                handleBuyResponse(response)
            }
        } catch (e: Exception) {
            Logger.logError(e.message)
        }
    }

    /**
     * Only response code zero launches the store UI; codes 1 to 8 each show a toast (for example 7
     * shows "Item already owned"), and any other code does nothing.
     */
    private fun handleBuyResponse(response: Bundle) {
        val responseCode = response.getInt("RESPONSE_CODE")
        if (responseCode == billingResponseBillingUnavailable) {
            ToastHelper().makeToast(activity, "Error buying product", false, false).show()
        } else if (responseCode == billingResponseItemAlreadyOwned) {
            ToastHelper().makeToast(activity, "Item already owned", false, false).show()
        } else if (responseCode == billingResponseDeveloperError || responseCode == billingResponseError) {
            ToastHelper().makeToast(activity, "Error buying product", false, false).show()
        } else if (responseCode == billingResponseItemNotOwned || responseCode == billingResponseItemUnavailable || responseCode == billingResponseServiceUnavailable
            || responseCode == billingResponseUserCanceled) {
            ToastHelper().makeToast(activity, "Item purchase: Geneal Error", false, false).show()
        } else if (responseCode == billingResponseOk) {
            val purchaseIntent = response.getParcelable<PendingIntent>("BUY_INTENT")
            Logger.logValue(purchaseIntent)
            try {
                // The store's result comes back to the activity's onActivityResult with request
                // code 1001, which the activity must forward here.
                activity.startIntentSenderForResult(purchaseIntent!!.intentSender, requestCode, Intent(), 0, 0, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.logValues(requestCode, resultCode)
        // Results with another request code or without data are ignored, and only RESULT_OK goes
        // on to report the purchase.
        if (requestCode == this.requestCode && data != null) {
            val purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA")
            Logger.logMessage(purchaseData)
            Logger.logMessage(data.getStringExtra("INAPP_DATA_SIGNATURE"))
            if (resultCode == Activity.RESULT_OK) {
                tellDiscipleServer(purchaseData)
            }
        }
    }

    /**
     * Reads the current subscription purchases and builds one server purchase request for each
     * into a list of observables; a purchase missing its package, product or token throws.
     */
    fun syncAAwithGooglePlay() {
        val purchases = listSubscriptionPurchases()

        val obs = mutableListOf<Observable<Response>>()
        for (purchase in purchases) {
            val packageName = purchase.packageName!!
            val productId = purchase.productId!!
            val purchaseToken = purchase.purchaseToken!!
            val purchaseRequest = PurchaseRequest.createRequest(packageName, "subs", productId, purchaseToken)
            obs.add(Observable.just(discipleApi.purchase(purchaseRequest)))
        }

    }

    /**
     * Parses the store's purchase JSON, looks up the product's price and currency, and reports the
     * purchase to the server only when all five values are present.
     */
    private fun tellDiscipleServer(purchaseData: String) {
        try {
            val jo = JSONObject(purchaseData)
            val productId = jo.getString("productId")
            val packageName = jo.getString("packageName")
            val purchaseToken = jo.getString("purchaseToken")

            var price: String? = null
            var currency: String? = null
            // The type is not known from the JSON, so the id is queried as a product first and
            // then as a subscription, and the first match supplies the price.
            val skuArray = arrayOf(productId)
            val itemsInfo = mutableListOf<IabSubscription>()
            itemsInfo.addAll(listProductSkus(skuArray))
            itemsInfo.addAll(listSubscriptionSkus(skuArray))
            // For example, if the product lookup returns nothing and the subscription lookup
            // returns one entry, that entry's realPriceValue and priceCurrencyCode are used; if
            // both return nothing, the purchase is not reported.
            if (itemsInfo.size > 0) {
                val subscription = itemsInfo[0]
                price = subscription.realPriceValue
                currency = subscription.priceCurrencyCode
            }
            // getString throws JSONException for a missing key, so the three JSON values are set
            // by this point and only price or currency can stop the call.
            if (productId != null && packageName != null && purchaseToken != null && price != null && currency != null) {
                sendPurchaseDataToServer(packageName, typeProductStr, productId, purchaseToken, price, currency)
            }
        } catch (e: JSONException) {
            Logger.logMessage("Failed to parse purchase data.")
            e.printStackTrace()
        }
    }

    private fun sendPurchaseDataToServer(packageName: String, packageType: String?, productId: String, purchaseToken: String, price: String, currency: String) {
        val purchaseRequest = PurchaseRequest.createRequest(packageName, packageType, productId, purchaseToken)
        // The response handler runs on the main thread, where it can use the activity for the
        // snackbar.
        compositeSubscription.add(Observable.just(discipleApi.purchase(purchaseRequest))
            .observeOn(AndroidSchedulers.mainThread()).subscribe { response: Response? ->
                val latestConfiguration = configurationService.latestConfiguration
                // Consumable products are consumed once the server has answered, whatever the
                // response status.
                if (latestConfiguration.iap.isConsumable(productId)) {
                    consumePurchase(purchaseToken)
                }
                // A null response shows a snackbar, analytics fire only for a 2xx status, and any
                // other status shows no message.
                if (response == null) {
                    SnackbarHelper(activity).showMessage("Error buying product")
                } else if (response.status >= 200 && response.status < 300) {
                    reportAnalyticsForProduct(productId, productId)
                }
                // Session tracking and the listener run for every response, including null and
                // error ones.
                userSessionTracker.trackPurchase(productId, price, currency)
                purchaseCompleteListener?.onPurchaseComplete2()
                // Clearing unsubscribes everything held by the composite, including any other
                // pending server call.
                compositeSubscription.clear()
            }
        )
    }

    fun listSubscriptions(activity: Activity, service: IInAppBillingService?, subscriptions: Array<String>): List<IabSubscription> {
        return getSkuDetails(activity, service, subscriptions, "subs")
    }

    fun listProducts(activity: Activity, service: IInAppBillingService?, products: Array<String>): List<IabSubscription> {
        return getSkuDetails(activity, service, products, "inapp")
    }

    /**
     * Null skus gives an empty list without touching the service; any exception, including one
     * from an unbound service, is caught and the details collected so far are returned.
     */
    fun getSkuDetails(activity: Activity, service: IInAppBillingService?, skus: Array<String>?, type: String): List<IabSubscription> {
        if (skus == null) {
            return ArrayList()
        }
        val querySkus = Bundle()
        val skuList = ArrayList<String>()
        skuList.addAll(skus)
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList)
        val skuDetails = ArrayList<IabSubscription>()
        val gson = GsonBuilder().create()
        try {
            // Billing API version 3; the SKU ids travel in the ITEM_ID_LIST bundle entry, and the
            // type selects products or subscriptions.
            val lookupResponse = service!!.getSkuDetails(3, activity.packageName, type, querySkus)

            val responseCode = lookupResponse.getInt("RESPONSE_CODE")
            Logger.logValue(responseCode)
            if (responseCode == 0) {
                val response = lookupResponse.getStringArrayList("DETAILS_LIST")
                Logger.logValue(response)
                for (thisResponse in response!!) {
                    Logger.logMessage(thisResponse)
                    val productDetails = gson.fromJson(thisResponse, IabSubscription::class.java)
                    Logger.logValue(productDetails)
                    val title = productDetails.title
                    // Keeps only the text before the first '(' in the store title, so "Pack (App)"
                    // becomes "Pack ".
                    val start = title.indexOf('(')
                    val titleNoApp = title.substring(0, start)
                    productDetails.title = titleNoApp
                    skuDetails.add(productDetails)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.logValue(skuDetails)
        return skuDetails
    }

    /**
     * Price and currency come from a fresh store lookup of the id as an in-app product; when
     * nothing matches, no event is logged.
     */
    private fun reportAnalyticsForProduct(productName: String, productId: String) {
        val productSkus = listProductSkus(arrayOf(productId))
        if (productSkus.isNotEmpty()) {
            val type = if (productSkus[0].isSubscription) FacebookEvents.FacebookEventType.SUBSCRIPTION else FacebookEvents.FacebookEventType.PRODUCT
            facebookEvents.logPurchase(productSkus[0].priceValue, productSkus[0].priceCurrencyCode, productName, productId, type)
        }
    }

    /**
     * True if the cached store products contain the name or the server's startup response lists it
     * as owned; before the first connection the cache is empty, so only the server's answer
     * counts.
     */
    private fun hasPurchase(productName: String): Boolean {
        val productPurchased = currentPurchasedProducts.filter { it.productId == productName }.getOrNull(0)
        if (productPurchased != null) {
            return true
        }
        return startupService.startupResponse != null
                && startupService.startupResponse.owned_products.any { it.product_name == productName }
    }

    /** A free pack, or one the user owns (on the server or among the store purchases). */
    fun isPackPurchased(stickerPack: StickerPack, ownedProducts: OwnedProducts): Boolean = canUse(stickerPack, ownedProducts)

    /**
     * Packs that are not premium are always usable. A premium pack needs ownership, checked in
     * order in the given owned products, the store cache and the startup response.
     */
    fun canUse(stickerPack: StickerPack, ownedProducts: OwnedProducts): Boolean {
        if (stickerPack.isPremium && !ownedProducts.contains(stickerPack.getProductName())
                && !hasPurchase(stickerPack.getProductName())) {
            return false
        }
        return true
    }

    /**
     * An item with a null or empty product name is free; otherwise the same three ownership
     * sources as for packs are checked.
     */
    fun canUse(archiveItem: ArchiveItem, ownedProducts: OwnedProducts): Boolean {
        Logger.logValues(this, archiveItem, archiveItem.productName)
        if (!TextUtils.isEmpty(archiveItem.productName) && !ownedProducts.contains(archiveItem.productName)
                && !hasPurchase(archiveItem.productName)) {
            return false
        }
        return true
    }
}
