/*
 * Shows one archive folder as a grid or list of items and routes taps on those items to purchase,
 * subscription, navigation or media screens. onCreate reads the intent extras and sets up the
 * adapter and filter buttons. It then asks either the by-id or the by-tag folder service to load
 * the folder. onResume subscribes to the folder, list and owned-products services, and onPause
 * cancels those subscriptions. When a folder arrives, onFolderLoaded lays out the header,
 * subscribes again (because the list service is only chosen once a folder exists) and calls
 * refresh to fetch the items. Document items go through a storage permission request before being
 * downloaded, and the convert functions map archive models into the music album types used by the
 * album screen.
 */
package uk.co.valroro.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_archive_items.*
import retrofit.RetrofitError
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.adapter.ArchiveAdapter
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.request.ArchiveRequest
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.response.StartupResponse
import uk.co.valroro.api.service.ArchiveAllContentService
import uk.co.valroro.api.service.ArchiveFolderService
import uk.co.valroro.api.service.ArchiveFoldersService
import uk.co.valroro.api.service.ArchiveItemsService
import uk.co.valroro.api.service.ArchiveTaggedFolderService
import uk.co.valroro.api.service.BaseService
import uk.co.valroro.api.service.OwnedProductsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.FacebookEvents
import uk.co.valroro.dialog.BuyArchiveDialogFragment
import uk.co.valroro.dialog.OnPurchaseListener
import uk.co.valroro.dialog.PurchaseDialog
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.value.Metadata2
import uk.co.valroro.disciple.core.repository.music.model.value.PostImage
import uk.co.valroro.helpers.FileDownloader
import uk.co.valroro.helpers.ContentFetchTask
import uk.co.valroro.helpers.MusicHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.PermissionHelper
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.model.ArchiveItemType
import uk.co.valroro.model.ArchiveItems
import uk.co.valroro.model.ImageVersions
import uk.co.valroro.model.Metadata
import uk.co.valroro.ui.DividerItemDecoration
import uk.co.valroro.ui.common.ActionBarConfig
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.LeftIconMode
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.windowcleanerap.R

class ArchiveFolderActivity : BaseRecyclerActivity() {

    @Inject lateinit var purserApi: PurserApi
    @Inject lateinit var userHelper: UserHelper

    @Inject lateinit var archiveFoldersService: ArchiveFoldersService
    @Inject lateinit var archiveTaggedFolderService: ArchiveTaggedFolderService
    @Inject lateinit var itemService: ArchiveItemsService

    @Inject lateinit var allContentService: ArchiveAllContentService
    @Inject lateinit var archiveContentService: ArchiveFoldersService
    @Inject lateinit var archiveFolderService: ArchiveFolderService

    @Inject lateinit var ownedProductsService: OwnedProductsService

    /**
     * Created in onCreate; showFolder uses it to try opening a link as a Spotify URI before
     * falling back to a browser.
     */
    private var musicServiceManager: MusicHelper? = null


    /**
     * A no-argument Handler is bound to the thread that builds the activity. onActivityResult uses
     * it to post the analytics work to run after that callback returns.
     */
    private val handler = Handler()

    /**
     * Returns null until a folder has been loaded, so subscriptions made earlier never include a
     * list service. allContent wins over the folder's own kind but still needs a non-null folder.
     * For example, a loaded folder with nested folders and allContent false gives
     * archiveFoldersService. A folder that is none of folder, list view or article list view gives
     * null, and refresh then fetches no items.
     */
    fun getListService(): BaseService<ArchiveItems, ArchiveRequest>? =
        if (folder == null) {
            null
        } else when {
            allContent -> allContentService
            folder!!.hasNestedFolders() -> archiveFoldersService
            folder!!.isFolder || folder!!.isListView || folder!!.isArticleListView -> itemService
            else -> null
        }
    private val adapter = ArchiveAdapter()

    private var archiveTag: String? = null
    /**
     * Read from ARG_ARCHIVE_ALL_CONTENT; it defaults to false when that extra is absent.
     */
    private var allContent: Boolean = false
    /**
     * Set to -1 when the extra is missing, and onCreate then loads the folder by archiveTag
     * instead of by id.
     */
    private var folderId: Long = 0
    /**
     * Null means no type filter. It is applied twice: sent to the server as serverAssetType in
     * refresh, and checked again on each list emission.
     */
    var filterType: ArchiveItemType? = null
    private var activeFilterButton: TextView? = null
    private var leftIconMode: LeftIconMode? = null
    /**
     * Stays null until one of the two folder services emits; many methods dereference it with !!
     * after that point.
     */
    private var folder: ArchiveItem? = null
    /**
     * Remembered by showMedia so the permission callback knows which document to download.
     */
    private var selectedItem: ArchiveItem? = null


    /**
     * Holds every subscription made through subscribeArchive, so that onPause and onFolderLoaded
     * can cancel them together.
     */
    protected var archiveSubscriptions: MutableList<Subscription> = ArrayList()

    override fun setupActionBar() {
        // Relies on onCreate having already read leftIconMode from the extras.
        applyActionBarSettings(ActionBarConfig.fromLeftIconMode(leftIconMode!!))
    }

    override fun onResume() {
        super.onResume()

        // Subscribing here and cancelling in onPause keeps service callbacks from touching the
        // views while the activity is paused.
        subscripeArchiveServices()
    }

    override fun onPause() {
        super.onPause()

        unsubscripeArchiveServices()
    }

    /**
     * The list-service subscriptions are only added when getListService is non-null, that is,
     * after a folder has loaded.
     */
    private fun subscripeArchiveServices() {
        val errorSubscriber = Action1<RetrofitError> { showArchiveErrorDialog() }
        if (getListService() != null)
            // Each emission replaces the adapter's items completely, after the optional
            // client-side type filter has been applied.
            subscribeArchive(getListService()!!.asObservable(), Action1<ArchiveItems> { archiveItems ->

                val filteredItems = if (filterType != null) archiveItems.getOfType(filterType) else archiveItems
                // Article files are only listed inside article list folders
                adapter.setItems(filteredItems.list
                        .filter { !it.isArticleFileType || folder?.isArticleListView ?: false })
            })
        if (getListService() != null)
            subscribeArchive(getListService()!!.errorObservable(), errorSubscriber)

        // The adapter needs the owned products to decide which items can be used or bought.
        subscribeArchive(ownedProductsService.asObservable(), Action1<OwnedProducts> {
            adapter.setOwnedProducts(it, billingServiceManager)
        })

        // Both folder sources feed the same onFolderLoaded path, whether the folder was looked up
        // by tag or by id.
        subscribeArchive(archiveTaggedFolderService.asObservable(), Action1<ArchiveItem> {
            folder = it
            onFolderLoaded()
        })
        subscribeArchive(archiveFolderService.asObservable(), Action1<ArchiveItem> {
            folder = it
            onFolderLoaded()
        })
        // Any folder or list load error shows a dialog that finishes the activity.
        subscribeArchive(archiveTaggedFolderService.errorObservable(), errorSubscriber)
        subscribeArchive(archiveFolderService.errorObservable(), errorSubscriber)
    }

    protected fun <T> subscribeArchive(observable: Observable<T>, action1: Action1<T>) {
        archiveSubscriptions.add(observable.subscribe(action1))
    }

    private fun unsubscripeArchiveServices() {
        for (subscription in archiveSubscriptions) {
            subscription.unsubscribe()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.component.inject(this)
        ButterKnife.bind(this)

        val extras = intent.extras

        musicServiceManager = MusicHelper(this)

        // This throws if the intent carries no extras at all.
        folderId = extras!!.getLong(ARG_ARCHIVE_FOLDER_ID, -1)
        archiveTag = extras.getString(ARG_ARCHIVE_TAG)
        allContent = extras.getBoolean(ARG_ARCHIVE_ALL_CONTENT, false)
        // valueOf throws if the stored name matches no LeftIconMode; getBundle writes
        // leftIconMode.name, so the two round-trip.
        leftIconMode = LeftIconMode.valueOf(extras.getString(ARG_LEFT_ICON_MODE))
        adapter.setSubscribed(subscriptionState!!.isSubscribed())
        // An item with a product name is opened when billing says it can be used, and otherwise
        // offers the buy dialog. Other items must pass checkSubscriptionAllowed first. Folders
        // then open when canPurchase is true. For example, a subscriber-only folder with
        // canPurchase false shows the subscription prompt. Non-folder items go to showMedia.
        adapter.setItemClickListener(ArchiveAdapter.ArchiveItemClickListener { _, clickedItem, items, ownedProducts, canPurchase ->
            if (!TextUtils.isEmpty(clickedItem.productName)) {
                if (!billingServiceManager.canUse(clickedItem, ownedProducts)) {
                    showBuyArchiveDialog(clickedItem)
                } else {
                    showMedia(clickedItem, items, ownedProducts)
                }
            } else {
                if (checkSubscriptionAllowed(clickedItem.isSubscriberOnly())) {
                    if (clickedItem.isFolder) {
                        if (canPurchase) {
                            showFolder(clickedItem)
                        } else {
                            if (clickedItem.isSubscriberOnly) {
                                showSubscriptionPrompt()
                            } else {
                                showFolder(clickedItem)
                            }
                        }
                    } else {
                        showMedia(clickedItem, items, ownedProducts)
                    }
                }
            }
        })
        recyclerView!!.adapter = adapter

        // Filters stay hidden until onFolderLoaded decides whether this folder kind shows them.
        filters_layout?.visibility = View.GONE

        archive_filter_all?.setOnClickListener(FilterButtonClickListener(archive_filter_all, null, this))
        archive_filter_photo?.setOnClickListener(FilterButtonClickListener(archive_filter_photo, ArchiveItemType.IMAGE, this))
        archive_filter_video?.setOnClickListener(FilterButtonClickListener(archive_filter_video, ArchiveItemType.VIDEO, this))
        archive_filter_live?.setOnClickListener(FilterButtonClickListener(archive_filter_live, ArchiveItemType.LIVE_STREAM, this))

        // The All button starts highlighted, which matches filterType starting as null.
        updateFilterButtons(archive_filter_all)

        collapsing_toolbar?.setExpandedTitleColor(Color.TRANSPARENT)
        collapsing_toolbar?.setCollapsedTitleTextColor(Color.BLACK)

        // An id of 0 or more loads the folder by id; a negative id falls back to loading by tag.
        if (folderId > -1) {
            archiveFolderService.update(folderId)
        } else {
            archiveTaggedFolderService.update(archiveTag)
        }
    }

    override fun onStartupResponse(startupResponse: StartupResponse?) {
        super.onStartupResponse(startupResponse)

        // Redraws the items so they reflect any state that the startup response has changed.
        adapter.notifyDataSetChanged()
    }


    private fun showArchiveErrorDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.music_archive_error_title))
                .setMessage(R.string.music_archive_error_message)
                .setPositiveButton(R.string.ok_button) { dialog, which -> finish() }
        builder.show()
    }

    private fun onFolderLoaded() {
        if (folder == null) {
            return
        }

        // Later checks win: 4 columns by default, 2 for a folder, and 1 for list or article list
        // views. A folder that is also a list view ends up with 1 column.
        var spanCount = 4
        if (folder!!.isFolder) {
            spanCount = 2
        }
        if (folder!!.isListView) {
            spanCount = 1
        }
        if (folder!!.isArticleListView) {
            spanCount = 1
        }

        // Assumes the base activity gave the RecyclerView a GridLayoutManager; any other manager
        // makes this cast throw.
        val layoutManager = recyclerView!!.layoutManager as GridLayoutManager
        layoutManager.spanCount = spanCount
        adapter.setViewType(folder!!.viewType)
        if (folder!!.isArticleListView) {
            // Article lists get a divider drawn between their rows.
            recyclerView!!.addItemDecoration(DividerItemDecoration(this, 1, android.R.attr.listDivider, false))
        }
        description!!.text = folder!!.description

        if (TextUtils.isEmpty(folder!!.description)) {
            description!!.visibility = View.GONE
        }



        if (folder!!.secondaryImage != null) {
            val maxHeight = resources.getDimension(R.dimen.archive_folder_header_image_height_limit).toInt()
            ImageLoader.loadVersionFitWidth(folder!!.meta.secondaryImage.versions, secondary_image, ImageStyle.PLAIN)
            // Caps the header image height at the dimension limit, using the layout params as they
            // stand right after the load starts.
            if (secondary_image!!.layoutParams.height > maxHeight) {
                secondary_image!!.layoutParams.height = maxHeight
            }
        }

        article_title?.text = folder!!.name

        // The type filters are shown only for plain grid folders, not for list, article list or
        // nested-folder views.
        filters_layout?.visibility = if (folder!!.isListView || folder!!.isArticleListView || folder!!.hasNestedFolders()) View.GONE else View.VISIBLE

        // Subscribes again so that the now non-null list service gets its item and error
        // subscriptions, then fetches the items.
        unsubscripeArchiveServices()
        subscripeArchiveServices()
        refresh()
    }

    /**
     * Owned products are always refreshed, even when no list service exists yet. The list service
     * is reset to its first page and then asked for the items. For example, folder 42 with the
     * VIDEO filter and no nested folders sends ArchiveRequest(42, VIDEO.serverAssetType, false,
     * archiveTag).
     */
    public override fun refresh() {
        ownedProductsService.update()

        if (getListService() == null) {
            return
        }

        getListService()!!.firstPage()
        getListService()!!.refresh(ArchiveRequest(
                if (folder != null) folder!!.id else null,
                if (filterType != null) filterType!!.serverAssetType else null,
                if (folder != null) folder!!.hasNestedFolders() else false,
                archiveTag
        ))
    }

    /**
     * Only one button is highlighted at a time: the previous active button goes back to the
     * bordered style before the new one is marked solid.
     */
    fun updateFilterButtons(button: TextView) {
        if (activeFilterButton != null) {
            activeFilterButton!!.setBackgroundResource(R.drawable.wall_filter_button_border)
            activeFilterButton!!.setTextColor(resources.getColor(R.color.ref_filter_text_unselected_color))
        }
        button.setBackgroundResource(R.drawable.wall_filter_button_solid)
        button.setTextColor(resources.getColor(R.color.ref_filter_text_selected_color))
        activeFilterButton = button
    }

    override fun getLayoutId(): Int = R.layout.fragment_archive_items

    /**
     * clickedPosition is -1 if the item is not in the list passed in. AUDIO needs folder to be
     * loaded, because it converts both the folder and the item into MusicAlbum values. DOCUMENT
     * only requests the storage permissions here; the download happens later in
     * onRequestPermissionsResult. Other item types do nothing.
     */
    fun showMedia(archiveItem: ArchiveItem, archiveItems: List<ArchiveItem>, ownedProducts: OwnedProducts) {
        val clickedPosition = archiveItems.indexOf(archiveItem)
        val clickedItemType = archiveItem.getArchiveItemType()

        selectedItem = archiveItem

        when(clickedItemType) {
            ArchiveItemType.ARTICLE -> {
                // Throws if the article item has no title.
                navigator.openArticle(archiveItem.file.id,  true, archiveItem.title!!)
            }
            ArchiveItemType.AUDIO -> {
                navigator.openAlbum(convert(folder!!), convert(archiveItem), false)

            }
            ArchiveItemType.VIDEO,
            ArchiveItemType.IMAGE -> {
                navigator.openMediaGallery(archiveItems, ownedProducts, clickedPosition)
            }
            ArchiveItemType.DOCUMENT -> {
                val permissions = ArrayList<String>()
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                val helper = PermissionHelper()
                helper.handlePermission(this, permissions,RequestCode.ACCESS_PDF_REQUEST)
            }
            else -> {
            }
        }
    }

    /**
     * A link containing "/" is treated as a deep link. Any other link is tried as a Spotify URI,
     * and if that returns false it opens in an in-app or external browser depending on
     * linksAppearnative. An item with no link opens as a nested archive folder with the same tag
     * and a back icon.
     */
    private fun showFolder(item: ArchiveItem) {
        if (item.meta.androidLinkUrl != null) {
            if (item.meta.androidLinkUrl.contains("/")) {
                helper?.handleDeepLink(this, item.meta.androidLinkUrl, false)
            } else if (!musicServiceManager!!.openSpotifyUri(item.meta.androidLinkUrl)) {
                val shouldOpenInAppBrowser = item.meta.linksAppearnative
                // Inside the in-app branch below, both !linksAppearnative and
                // shouldOpenExternalBrowser evaluate to false.
                val shouldOpenExternalBrowser = !shouldOpenInAppBrowser

                if (shouldOpenInAppBrowser) {
                    ProfileNavigator(this).openWebUrl(
                            item.meta.androidLinkUrl,
                            !item.meta.linksAppearnative,
                            false,
                            item.meta.linksShareable,
                            item.meta.linksAppearnative,
                            shouldOpenExternalBrowser,
                            "")
                } else {
                    ProfileNavigator(this).openWeb(item.meta.androidLinkUrl)
                }
            }
        } else {
            navigator.openArchiveFolder(archiveTag, item.id, LeftIconMode.BACK)
        }
    }

    private fun showBuyArchiveDialog(item: ArchiveItem) {

        val dialog = BuyArchiveDialogFragment.create(item)
        dialog.show(supportFragmentManager, PurchaseDialog.PURCHASE_DIALOG_TAG)
        // A completed purchase calls refresh, which reloads the owned products and the list so
        // that the bought item becomes usable.
        dialog.listener = object : OnPurchaseListener {
            override fun onPurchase() {
                refresh()
            }
        }
    }


    /**
     * Only RESULT_OK results are handled, and such a result must carry an Intent with extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val extras = data!!.extras

            if (extras!!.getBoolean(PurchaseActivity.purchaseCompletedKey)) {
                adapter.setSubscribed(true)
            }

            // Only the low 16 bits are compared with the ordinal, so a request code of 0x10003
            // matches ordinal 3.
            val isFromSubscriptionActivity = requestCode and 0xffff == RequestCode.SUBSCRIPTION_PAGE_REQUEST.ordinal
            if (isFromSubscriptionActivity) {
                // Sends the first premium subscription as a subscription event, and only when the
                // billing list is non-empty.
                handler.post(Runnable {
                    val subscriptions = billingServiceManager.listAndroidPremium(configurationService.latestConfiguration)

                    if(subscriptions != null && subscriptions.size > 0) {
                        val events = FacebookEvents()

                        val subscription = subscriptions[0]
                        if (subscription != null) {
                            events.setSubscription(subscription)
                        }

                        events.setEventType(FacebookEvents.SUBSCRIPTION_EVENT)
                        events.send()
                    }
                })
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // An empty `grantResults` means the request was dismissed, so it counts as not granted.
        var allPermissionAreGranted = grantResults.isNotEmpty()

        // Loop through the permissions and check if they are all APPROVED
        for(result in grantResults) {
            if(result != PackageManager.PERMISSION_GRANTED) {
                allPermissionAreGranted = false
                break
            }
        }

        // The generic media handler always runs first; the PDF download only follows for the
        // document request code.
        if (allPermissionAreGranted) {
            Logger2.log("Permissions enabled...")
            PermissionHelper().handleMediaPermissionsReturnValue(

                    null,
                    this,
                    requestCode, permissions,
                    grantResults)

            if(requestCode == RequestCode.ACCESS_PDF_REQUEST.ordinal) {
                Logger2.log("Handle document permissions...")
                handleDocPermissionSuccessResult()
            }
        } else {

            // When permissions are denied, the explanation toast appears only if the rationale
            // should be shown for either storage permission; otherwise nothing happens.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Let user know why these permissions are need
                Toast.makeText(this, R.string.pdf_permission_request_explanation, Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Runs ContentFetchTask on the selected item's fileUrl. A non-null result string is passed to
     * FileDownloader with the item name plus ".pdf" as the file name, and a null result is
     * ignored.
     */
    fun handleDocPermissionSuccessResult() {
        if (selectedItem != null) {

            object : ContentFetchTask(this, selectedItem!!.fileUrl) {
                override fun onPostExecute(s: String?) {
                    if (s != null) {
                        val downloader = FileDownloader(this@ArchiveFolderActivity)

                        downloader.download(s, selectedItem!!.name + ".pdf")
                    }

                }
            }.execute()
        }
    }


    /**
     * Keys for the intent extras that onCreate reads.
     */
    companion object {
        var ARG_ARCHIVE_TAG = "ARG_ARCHIVE_TAG"
        var ARG_ARCHIVE_FOLDER_ID = "ARG_ARCHIVE_FOLDER_ID"
        var ARG_ARCHIVE_ALL_CONTENT = "ALL_CONTENT"
        var ARG_LEFT_ICON_MODE = "LEFT_ICON_MODE"

        /**
         * Runs once, when the companion object is first initialised, so vector drawables can be
         * loaded from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * The tag is left out when null, and the all-content flag is never written, so it reads as
         * false.
         */
        fun getBundle(archiveSectionTag: String?, archiveFolderId: Long, leftIconMode: LeftIconMode): Bundle {
            val bundle = Bundle()
            bundle.putLong(ARG_ARCHIVE_FOLDER_ID, archiveFolderId)
            if (archiveSectionTag != null) {
                bundle.putString(ARG_ARCHIVE_TAG, archiveSectionTag)
            }
            bundle.putString(ARG_LEFT_ICON_MODE, leftIconMode.name)
            return bundle
        }
    }

    /**
     * A null ImageVersions gives an empty map, and null thumbnail, extension or mime type strings
     * become "".
     */
    fun convert(versions: ImageVersions?): ImageVersions2 {
        return ImageVersions2(
                versions?.versions.orEmpty().mapValues {
                    ImageVersion2 (
                            it.value.baseUrl,
                            it.value.thumbnailUrl ?: "",
                            it.value.extension ?: "",
                            it.value.mimeType ?: "",
                            it.value.width,
                            it.value.height
                    )
                }
        )
    }

    /**
     * The image id is also used, as a string, for the ImageFromApi id; a null nested image stays
     * null.
     */
    fun convert(postImage: uk.co.valroro.model.PostImage): PostImage {
        return PostImage (
                postImage.id,
                postImage.hidePublishedDate,
                ImageFromApi(postImage.id.toString(), convert(postImage.versions)),
                postImage.fileUrl,
                postImage.duration,
                postImage.image?.let {convert(it)},
                postImage.title,
                postImage.summary,
                postImage.publishedAt,
                postImage.displayUrl,
                postImage.checkForAd
        )
    }

    /**
     * Nullable images and artwork pass through as null instead of being converted.
     */
    fun convert(meta: Metadata): Metadata2 {
        return Metadata2(
                meta.title,
                meta.description,
                meta.upc,
                meta.isrc,
                meta.artistsNames,
                meta.releaseDate,
                meta.copyright,
                meta.type,
                meta.credits,
                meta.coverImage?.let {convert(it)},
                meta.secondaryImage?.let { convert(it) },
                meta.thumbnail?.let { convert(it)},
                meta.artwork?.map { img -> convert(img) }?.toTypedArray(),
                meta.duration,
                meta.androidSpotifyUrl,
                meta.androidAppleMusicUrl,
                meta.androidLinkUrl,
                meta.linksAppearnative,
                meta.linksShareable
        )
    }

    /**
     * Builds the MusicAlbum that openAlbum takes, with the id turned into a string and a null file
     * or meta kept as null.
     */
    fun convert(archiveItem: ArchiveItem): MusicAlbum {
        return MusicAlbum(
                archiveItem.id.toString(),
                archiveItem.name,
                archiveItem.fileType,
                archiveItem.file?.let { convert(it) },
                archiveItem.meta?.let { convert(it) },
                archiveItem.isSubscriberOnly()
        )
    }
}
