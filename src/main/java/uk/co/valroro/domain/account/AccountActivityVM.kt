package uk.co.valroro.domain.account

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository

/**
 * The signed-in user's profile: the account, the custom fields it can fill and the user's posts.
 * Values come from io threads, so they are posted.
 */
class AccountActivityVM(
        private val accountRepository: AccountRepository,
        private val postsRepository: PostsRepository,
        private val userId: Long,
        private val hashtagColor: Int
) : ViewModel() {

    val postViews = MutableLiveData<EndlessList<Post>>()
    val account = MutableLiveData<Account>()
    val fields = MutableLiveData<ArrayList<CustomUserField>>()

    private var bag = CompositeDisposable()
    private val fieldsBag = CompositeDisposable()

    /**
     * Follows the latest account and the user's posts until unsubscribe. A second call while
     * subscribed does nothing.
     */
    fun subscribe() {
        if (bag.size() > 0) return
        bag.addAll(
                accountRepository.latestUser().subscribe({ result -> result.fold(::logError) { account.postValue(it) } }, ::fatalError),
                postsRepository.userPosts().subscribe({ postViews.postValue(it) }, ::fatalError)
        )
    }

    fun unsubscribe() {
        bag.dispose()
        bag = CompositeDisposable()
    }

    /**
     * Reloads the account; it arrives through the latestUser subscription. The custom fields are
     * loaded with it.
     */
    fun loadAccount() {
        accountRepository.loadUser()
        loadFields()
    }

    /**
     * The account changed, so the fields it can fill are loaded again.
     */
    fun notifyDataChanged() = loadFields()

    fun refresh() = postsRepository.reloadUserPosts(userId.toString(), hashtagColor)

    fun loadNextPage() = postsRepository.loadMoreUserPosts(hashtagColor)

    private fun loadFields() {
        fieldsBag.add(accountRepository.loadCustomUserFields().subscribe({ result -> result.fold(::logError) { fields.postValue(it) } }, ::fatalError))
    }

    override fun onCleared() {
        bag.dispose()
        fieldsBag.dispose()
        super.onCleared()
    }

    private fun logError(error: BasicError) {
        Log.e("AccountActivityVM", error.message, error.throwable)
    }

    private fun fatalError(e: Throwable) {
        Log.e("ERROR", e.message, e)
    }
}
