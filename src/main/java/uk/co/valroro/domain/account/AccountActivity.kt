/*
 * Shows the signed-in user's own profile wall: an adapter with a profile header and the user's
 * posts, fed by a view model built from the injected account and posts repositories. Injection
 * runs during construction, so the repositories are set before the lazy view model is first read
 * in onCreate. onCreate wires three LiveData streams into the adapter, then subscribes and loads
 * the account. onResume subscribes again and refreshes, and onPause unsubscribes. Header taps open
 * profile fields, messages or an avatar picker, and results from the picker or a post edit are
 * applied back to the adapter.
 */
package uk.co.valroro.domain.account

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.domain.posts.BaseWallActivity
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class AccountActivity : BaseWallActivity(), VMProvider<AccountActivityVM> {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var postsRepository: PostsRepository

    @Inject
    lateinit var configurationServiceUncached: ConfigurationServiceUncached

    private var imageUploadHelper: ImageUploadHelper

    /**
     * Runs at construction, before onCreate, so the lateinit fields below are set before anything
     * reads them.
     */
    init {
        DiscipleApplication.component.inject(this)
        imageUploadHelper = ImageUploadHelper(this)
    }

    /**
     * The factory lambda runs only when the provider has no stored view model for this activity;
     * it force-unwraps the latest user, so a missing user throws here.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, FunctionViewModelFactory {
            AccountActivityVM(accountRepository, postsRepository, userSession.getLatestUser()!!.id, resources.getColor(R.color.post_text))
        })[AccountActivityVM::class.java]
    }

    override fun getVM(): AccountActivityVM {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.account_layout
    }

    override fun getPostsAdapter(): PostsListAdapter {
        // Header icon URLs are read from the latest configuration each time an adapter is built.
        return AccountListAdapter(this::postSelected, postClickListener::onMentionClicked, postClickListener::onHashtagClicked, postClickListener::onVoteClicked, this::headerSelected, this::socialIconSelected, configurationServiceUncached.getLatestConfiguration().getUrlIcons())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.postViews.observe(this, Observer { postViews ->
            setLoadingFlag(false)
            postViews?.let { adapter.update(it) }
        })

        // The cast holds only because getPostsAdapter always builds an AccountListAdapter;
        // changing that adapter type breaks all three observers.
        viewModel.account.observe(this, Observer<Account> { account -> account?.customValues?.map { it }
            account?.let {
                (adapter as AccountListAdapter).setProfileAccount(it)
                viewModel
                        .notifyDataChanged()
            }
        })

        viewModel.fields.observe(this, Observer { fields ->
            fields?.let { (adapter as AccountListAdapter).setCustomUserFields(it) }
        })

        // On a fresh start, onResume calls subscribe again right after this, so subscribe is
        // called twice before the first pause.
        viewModel.subscribe()

        viewModel.loadAccount()
    }


    override fun onResume() {
        super.onResume()
        viewModel.subscribe()
        refresh()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribe()
    }

    private fun socialIconSelected(account: Account, url: String) {
        navigator.openUrl(url, false, false, false, false, false, "", true)
    }

    /**
     * Item ids are fixed codes: 1 opens profile fields, 2 opens messaging for the current user's
     * own id and name, and 3 starts the avatar upload.
     */
    private fun headerSelected(itemId: Int, account: Account, fields: ArrayList<CustomUserField>) {
        when (itemId) {
            1 -> navigator.openProfileFields(account.customValues, fields)
            2 -> navigator.openMessage(userSession.getLatestUser()!!.id, userSession.getLatestUser()!!.displayName)
            3 -> imageUploadHelper.showImageSource()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            //profile avatar change result
            if (requestCode == RequestCode.CHANGE_AVATAR.ordinal) {
                imageUploadHelper.onActivityResult(requestCode, resultCode, data)
                adapter.notifyDataSetChanged()
            }
            //Post updates result
            if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.POST_UPDATED.ordinal) {
                // -1 marks no post; null data or a missing extra leaves it at -1, so the update
                // below is skipped.
                var postId = -1L
                data?.let {
                    postId = data.getLongExtra(RequestCode.POST_UPDATED.name, -1L)
                }

                if (postId > -1) {
                    // The cache key is the id as a string, for example 42L becomes "42"; a post
                    // missing from the cache throws on the force-unwrap.
                    val post = postCache.getPost(postId.toString())
                    adapter.updateItem(post!!)
                }
            }
        }
    }

    override fun refresh() {
        super.refresh()
        viewModel.refresh()
    }

    override fun nextPage() {
        super.nextPage()
        // Returns early while a page is already loading, so scrolling does not start duplicate
        // page loads.
        if (adapter.isLoadingNextPage()) return

        viewModel.loadNextPage()

    }

    override fun setupActionBar() {
        // The own profile's toolbar has the settings icon.
        applyActionBarSettings(TitleFormatter.format(userSession.getLatestUser()!!.displayName.toString()).apply { isSettingsVisible = true })
    }

}
