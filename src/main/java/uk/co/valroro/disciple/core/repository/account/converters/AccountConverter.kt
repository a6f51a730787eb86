/*
 * Turns account-service DTOs into the entities the repository hands out, using stateless companion
 * functions. convertAccount and convertFriendAccount build their results field by field and pass
 * nested parts to convertImage, convertCustomValue and convertAgreedLegal. convertCustomUserField
 * passes its choices to convertChoice. Missing optional values become defaults such as empty
 * strings, zero or a fixed relationship key, or the whole result becomes null.
 */
package uk.co.valroro.disciple.core.repository.account.converters

import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2
import uk.co.valroro.disciple.core.kernel.model.value.ValueType2
import uk.co.valroro.disciple.core.repository.account.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.AgreedLegal
import uk.co.valroro.disciple.core.repository.account.model.entity.Choice
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.account.model.role.AccountProvider
import uk.co.valroro.disciple.core.repository.account.model.role.Role
import uk.co.valroro.disciple.core.service.account.dto.AccountAvatarDto
import uk.co.valroro.disciple.core.service.account.dto.AccountDto
import uk.co.valroro.disciple.core.service.account.dto.AccountImageVersionDto
import uk.co.valroro.disciple.core.service.account.dto.AgreedLegalDto
import uk.co.valroro.disciple.core.service.account.dto.ChoiceDto
import uk.co.valroro.disciple.core.service.account.dto.CustomFieldDto
import uk.co.valroro.disciple.core.service.account.dto.CustomValueDto
import uk.co.valroro.disciple.core.service.account.dto.FriendAccountDto

class AccountConverter {

    companion object {

            // A friend without an id cannot be converted
            fun convertFriendAccount(it: FriendAccountDto): Friend? {
                // The elvis return exits before any other field is read, so a null id never
                // produces a partial Friend; the id is then turned into a string.
                val id = it.id ?: return null

                return Friend(
                    id.toString(),
                    it.displayName ?: "",
                    Relationship2.parse(it.relationship ?: "no_relation"),
                    it.acceptsFriendRequests,
                    it.verified,
                    convertImage(it.avatar),
                    it.friendsCount,
                    it.postsCount,
                    it.followed,
                    it.followable,
                    ArrayList(it.customUserValues.map { entry -> convertCustomValue(entry) })
                )
            }

            /**
             * Arguments are positional, so their order must match the Account constructor. Only
             * avatar, relationship, role, custom values and agreed legal are transformed; the rest
             * are copied unchanged.
             */
            fun convertAccount(it: AccountDto): Account {
                return Account(
                    it.id.toString(),
                    it.email,
                    it.displayName,
                    convertImage(it.avatar),
                    Relationship2.parse(it.relationship ?: "no_relation"),
                    it.bornAt,
                    it.sex,
                    it.acceptsFriendRequests,
                    it.facebookUid,
                    it.canPush,
                    it.accessibleWalls,
                    Role.parse(it.role),
                    it.verified,
                    it.emailConfirmationRequired,
                    it.emailConfirmed,
                    it.followed,
                    it.followable,
                    it.friendsCount,
                    it.postsCount,
                    ArrayList(it.customUserValues.map { entry -> convertCustomValue(entry) }),
                    it.trialTaken,
                    convertAgreedLegal(it.agreedLegal),
                    it.onboardingCompleted
                )
            }

            fun convertImage(dto: AccountAvatarDto?): ImageFromApi? {
                // A null DTO or a null id short-circuits to null, so dto is non-null in the rest
                // of the function.
                val id = dto?.id ?: return null

                return ImageFromApi(
                    id.toString(),
                    ImageVersions2(
                        dto.versions.map {
                            // Each version entry becomes a key-to-version pair, and toMap rebuilds
                            // the map with the same keys. The keys stay unique because they come
                            // from a map.
                            convertImageVersion(it)
                        }.toMap()
                    )
                )
            }

            /**
             * Null text fields become empty strings and null sizes become 0. For example, width
             * null and height 480 yield width 0 and height 480.
             */
            fun convertImageVersion(entry: Map.Entry<String, AccountImageVersionDto>): Pair<String, ImageVersion2> {
                return entry.key to ImageVersion2(
                    entry.value.baseUrl ?: "",
                    entry.value.thumbnailUrl ?: "",
                    entry.value.extension ?: "",
                    entry.value.mimeType ?: "",
                    entry.value.width ?: 0,
                    entry.value.height ?: 0
                )
            }

            fun convertCustomValue(entry: CustomValueDto): CustomValue {
                // fieldId and value are copied unchanged; a null urlType reaches
                // AccountProvider.parse as an empty string instead of null.
                return CustomValue(entry.fieldId, entry.value, AccountProvider.parse(entry.urlType ?: ""))
            }

            fun convertAgreedLegal(dto: AgreedLegalDto?): AgreedLegal? {
                // A null DTO gives null; otherwise both version fields are copied as they are.
                return if (dto == null) null else AgreedLegal(dto.privacyPolicyVersion, dto.termsConditionsVersion)
            }

            fun convertCustomUserField(entry: CustomFieldDto): CustomUserField {
                // Choices are converted one by one in their original order, and ValueType2.parse
                // receives the raw value type.
                return CustomUserField(
                    entry.id,
                    entry.title,
                    ValueType2.parse(entry.valueType),
                    entry.mandatory,
                    entry.showOnOnboarding,
                    entry.public,
                    entry.choices.map { convertChoice(it) }
                )
            }

            fun convertChoice(entry: ChoiceDto): Choice {
                return Choice(entry.id, entry.label)
            }

    }

}
