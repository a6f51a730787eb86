package uk.co.valroro.domain.posts

import android.support.v7.widget.PopupMenu
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.windowcleanerap.R

/**
 * The overflow menu of a comment or a post: the signed-in user's own item can be deleted, anyone
 * else's reported. The id of an item deleted or reported on the server comes out of
 * commentDeleted or commentReported, on the main thread; a failed call emits nothing.
 */
class CommentPopupMenu {
    @Inject lateinit var postsRepository: PostsRepository
    @Inject lateinit var commentsRepository: CommentsRepository
    @Inject lateinit var userHelper: UserHelper

    val commentDeleted: PublishSubject<String> = PublishSubject.create()
    val commentReported: PublishSubject<String> = PublishSubject.create()

    init {
        DiscipleApplication.getComponent().inject(this)
    }

    fun deleteClicks(): Observable<String> = commentDeleted

    fun reportClicks(): Observable<String> = commentReported

    /**
     * The ids of the posts this menu deleted, which the wall takes out of its list.
     */
    fun shareClicks(): Observable<String> = commentDeleted

    fun show(comment: Comment, anchor: View) {
        popup(anchor, isOwn(comment.author.id),
                { emitOnSuccess(commentsRepository.deleteComment(comment.id), comment.id, commentDeleted) },
                { emitOnSuccess(commentsRepository.reportComment(comment.id, null), comment.id, commentReported) })
                .show()
    }

    /**
     * Shows the menu of a post. The returned stream emits the post's id when the menu closes, so
     * the row can drop its loading state.
     */
    fun showFor(post: Post2, anchor: View): Observable<String> {
        val closed = PublishSubject.create<String>()
        popup(anchor, isOwn(post.author.id),
                { emitOnSuccess(postsRepository.deletePost(post.id), post.id, commentDeleted) },
                { emitOnSuccess(postsRepository.reportPost(post.id, null), post.id, commentReported) })
                .apply { setOnDismissListener { closed.onNext(post.id) } }
                .show()
        return closed
    }

    private fun isOwn(authorId: String): Boolean = userHelper.getCurrentUser()?.getIdString() == authorId

    private fun popup(anchor: View, own: Boolean, onDelete: () -> Unit, onReport: () -> Unit): PopupMenu {
        val popupMenu = PopupMenu(anchor.context, anchor)
        if (own) {
            popupMenu.menu.add(0, R.id.menu_delete, 0, R.string.menu_delete)
        } else {
            popupMenu.menu.add(0, R.id.menu_report, 0, R.string.menu_report)
        }
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_delete -> onDelete()
                R.id.menu_report -> onReport()
            }
            true
        }
        return popupMenu
    }

    private fun emitOnSuccess(call: Observable<out Either<BasicError, Any>>, id: String, subject: PublishSubject<String>) {
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> if (result is Either.Right) subject.onNext(id) }
    }
}
