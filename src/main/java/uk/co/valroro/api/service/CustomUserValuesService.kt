/*
 * Saves custom user values, then refreshes the stored user. After the save call it re-reads the
 * account and its groups, sets the groups on the user, marks onboarding completed and passes the
 * user to UserHelper. It returns the response of the save call, not of the account reads.
 */
package uk.co.valroro.api.service

import com.google.gson.JsonObject

import javax.inject.Inject

import retrofit.client.Response

import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.UserHelper

class CustomUserValuesService : UncachedService<Response, JsonObject>() {

    init { DiscipleApplication.component.inject(this) }

    @Inject lateinit var discipleApi : DiscipleApi
    @Inject lateinit var userHelper: UserHelper

    override fun doWork(param: JsonObject): Response {
        param.toString()
        val response = discipleApi.setCusomUserValues(param)

        val userAccountResponse = discipleApi.userAccount
        val accessibleGroupIds = discipleApi.accountGroups.groups

        userAccountResponse.user.accessibleGroups = accessibleGroupIds
        userAccountResponse.user.isOnboardingCompleted = true
        userHelper.updateUser(userAccountResponse.user)

        return response
    }
}
