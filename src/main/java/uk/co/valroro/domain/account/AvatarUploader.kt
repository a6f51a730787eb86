package uk.co.valroro.domain.account

import android.graphics.Bitmap
import javax.inject.Inject
import rx.Observable
import uk.co.valroro.api.service.AvatarUploadService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.UserHelper

/**
 * Sends a picked picture as the signed-in user's new avatar. The upload runs in the background;
 * its progress comes out of statuses.
 */
class AvatarUploader {
    @Inject lateinit var avatarUploadService: AvatarUploadService
    @Inject lateinit var userHelper: UserHelper

    init {
        DiscipleApplication.getComponent().inject(this)
    }

    fun statuses(): Observable<AvatarUploadService.AvatarUploadStatus> = avatarUploadService.asObservable()

    /**
     * Nothing is sent when nobody is signed in.
     */
    fun upload(avatar: Bitmap) {
        if (userHelper.getCurrentUser() == null) return
        avatarUploadService.upload(avatar)
    }
}
