package uk.co.valroro.domain

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage
import uk.co.valroro.domain.livechat.ChatListenerType
import uk.co.valroro.messaging.ChatStatus

/**
 * What the live stream chat fragment reads from its activity's view model: the chat's messages,
 * tagged with how they are shown, and the user's standing in the chat.
 */
abstract class CommonStreamVM : ViewModel() {

    abstract val chatMessages: MutableLiveData<Pair<ChatListenerType, EndlessList<ChatMessage>>>

    abstract val chatStatus: MutableLiveData<ChatStatus>

    fun getChatList(): LiveData<Pair<ChatListenerType, EndlessList<ChatMessage>>> = chatMessages

    fun getChatStatus(): LiveData<ChatStatus> = chatStatus
}
