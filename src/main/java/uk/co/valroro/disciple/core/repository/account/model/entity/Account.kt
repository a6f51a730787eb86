/*
 * Holds the signed-in user's account: profile, friend and follow settings, counts, custom field
 * values, legal agreement and onboarding state. The properties cannot be reassigned, but
 * customValues is a mutable ArrayList of CustomValue, whose value can itself change.
 */
package uk.co.valroro.disciple.core.repository.account.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2
import uk.co.valroro.disciple.core.repository.account.model.role.Role

/**
 * The signed-in user's account.
 */
class Account(
        val id: String,
        val email: String?,
        val displayName: String?,
        val avatar: ImageFromApi?,
        val relationship: Relationship2,
        val bornAt: String?,
        val sex: String?,
        val acceptsFriendRequests: Boolean,
        val facebookUid: String?,
        val canPush: Boolean,
        val accessibleWalls: List<String>,
        val role: Role,
        val verified: Boolean,
        val emailConfirmationRequired: Boolean,
        val emailConfirmed: Boolean,
        val followed: Boolean,
        val followable: Boolean,
        val friendsCount: Int,
        val postsCount: Int,
        val customValues: ArrayList<CustomValue>,
        val trialTaken: Boolean,
        val agreedLegal: AgreedLegal?,
        val onboardingCompleted: Boolean
) {
    /**
     * The same object as avatar, for callers that read this name.
     */
    val profileImage: ImageFromApi?
        get() = avatar
}
