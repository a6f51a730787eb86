package uk.co.valroro.disciple.core.repository.chat.model

import org.json.JSONException
import org.json.JSONObject
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import java.util.UUID

/**
 * One message of the live stream chat, as published on the chat channel.
 */
class ChatMessage(
        override val id: String,
        val message: String,
        val userId: Long,
        val displayName: String,
        val avatarUrl: String?,
        val createdAt: Long
) : WithEntityId {

    companion object {
        /**
         * Reads a published message: a JSON object with the text under "message" and its sender's
         * "user_id", "display_name" and "avatar_url". Anything else is taken as the text itself.
         * A message without an id gets a new one, so that the list keeps it apart from others.
         */
        fun fromJson(json: String): ChatMessage {
            val obj = try {
                JSONObject(json)
            } catch (e: JSONException) {
                null
            }
            return ChatMessage(
                    obj?.optString("id").takeUnless { it.isNullOrEmpty() } ?: UUID.randomUUID().toString(),
                    if (obj == null) json else obj.optString("message"),
                    obj?.optLong("user_id") ?: 0,
                    obj?.optString("display_name").orEmpty(),
                    obj?.optString("avatar_url").takeUnless { it.isNullOrEmpty() },
                    obj?.optLong("created_at") ?: 0)
        }
    }
}
