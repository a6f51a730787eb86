package uk.co.valroro.analytics

import com.google.gson.annotations.SerializedName

/**
 * What AnalyticsService posts to the analytics url: the app, the device and the user, with the
 * pending events.
 */
class AnalyticsPacket(
        @SerializedName("app_id") val appId: String,
        @SerializedName("app_version") val appVersion: String,
        @SerializedName("os") val os: String,
        @SerializedName("user_id") val userId: String,
        @SerializedName("os_version") val osVersion: String,
        @SerializedName("events") val events: List<AnalyticsEvent>?
)
