package uk.co.valroro.atmention

import javax.inject.Inject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.HashtagSearchItem
import uk.co.valroro.model.Participant

/**
 * The searches behind the mention choosers. Both block, so they run off the main thread.
 */
class AtMentionHelper {

    @Inject
    lateinit var discipleApi: DiscipleApi

    init {
        DiscipleApplication.getComponent().inject(this)
    }

    fun searchUsers(name: String): List<Participant> = discipleApi.searchPeopleByName(name).users

    fun searchHashtags(query: String): List<HashtagSearchItem> = discipleApi.searchHashtags(query).items
}
