/*
 * Gets the device location through Google Play services' fused location provider at most once per
 * configured interval, saves it locally and reports it to the API. connect() decides whether a new
 * fix is needed and connects a GoogleApiClient. onConnected tries the last known location first.
 * If that is null or too inaccurate, it checks the permission, then the device settings, then
 * requests live updates. The first fix within the accuracy bound is stored and sent, and the
 * client is disconnected. A permission denial or unresolved settings clears serviceEnabled, so
 * later connect calls do nothing until setServiceEnabled(true).
 */
package uk.co.valroro.r

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.UpdateUserAccountRequest
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage
import uk.co.valroro.helpers.PermissionHelper
import uk.co.valroro.helpers.PermissionListener
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.Configuration
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.windowcleanerap.R

class DiscipleLocationService : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, PermissionListener {

    /**
     * These fields are filled by the first init block, so they can be used as soon as construction
     * finishes.
     */
    @Inject lateinit var discipleApi: DiscipleApi
    @Inject lateinit var permissionHelper: PermissionHelper
    @Inject lateinit var localDataStorage: LocalDataStorage
    private var googleApiClient: GoogleApiClient? = null
    private var lastLocation: Location? = null
    /**
     * This is stored by connect and later used for the permission request and the settings
     * resolution dialog.
     */
    private var activity: Activity? = null
    private var serviceEnabled: Boolean = false
    /**
     * It starts at 0, so the first connect call always passes the one-minute throttle.
     */
    private var lastLocationServiceAsked: Long = 0

    init {
        DiscipleApplication.component.inject(this)
    }

    fun setServiceEnabled(enabled: Boolean) {
        serviceEnabled = enabled
    }

    private fun isEnabled(context: Context): Boolean {
        // Both the runtime flag and the disable_location_services resource must allow location.
        // The resource can switch the feature off whatever setServiceEnabled was given.
        return serviceEnabled && !context.resources.getBoolean(R.bool.disable_location_services)
    }

    private fun canShowPermissionDialog(): Boolean {
        // Example: minWaitTimeToAskLocation is 60,000 ms. If the last attempt was 30 s ago, 30,000
        // > 60,000 is false and no new attempt is made.
        return (System.currentTimeMillis() - lastLocationServiceAsked > minWaitTimeToAskLocation)
    }

    fun connect(activity: Activity, configuration: Configuration?) {
        if (!isEnabled(activity)) {
            return
        }
        this.activity = activity
        val canShowPermissionDialog = canShowPermissionDialog()
        val hasLocationToday = hasValidLocation(configuration)
        val alreadyConnected = googleApiClient != null

        // Stops when the stored fix is still recent and accurate enough, or when an attempt was
        // made within the last minute.
        if (hasLocationToday || !canShowPermissionDialog) {
            return
        }

        // The client is built once and reused by later calls.
        if (!alreadyConnected) {
            googleApiClient = GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build()
        }
        googleApiClient?.connect()
        // This is recorded right after connect is called, so the throttle applies whether or not
        // the connection later succeeds.
        lastLocationServiceAsked = System.currentTimeMillis()
    }

    fun disconnect() {
        try {
            if (googleApiClient != null) {
                // Updates are removed before disconnecting so onLocationChanged stops firing. Any
                // IllegalStateException from these calls is logged, not thrown.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
                if (googleApiClient!!.isConnected) {
                    googleApiClient!!.disconnect()
                }
            }
        } catch (e: IllegalStateException) {
            Logger2.error("Could not disconnect form googleApi: ${e.message}")
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger2.error("Failed connecting to Location service. Error: $connectionResult")
    }

    override fun onConnected(bundle: Bundle?) {
        Logger2.log("onConnected  to Goolge Location Service: $bundle")
        try {
            // On SecurityException, lastLocation is cleared, so no earlier value is passed on
            // below.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
        } catch (e: SecurityException) {
            Logger2.error("Security Exception: $e")
            lastLocation = null
        }
        // This succeeds only for a non-null fix under minLocationAccuracy. In that case no
        // permission or settings step is needed.
        if (saveAndSendLocation(lastLocation)) {
            Logger2.log("Got last location from Google Services with accuracy.")
            doAsync { disconnect() }
        } else {
            Logger2.log("Location is null or inaccurate, checking permissions first...")
            checkPermissions()
        }
    }

    // START PERMISSION CHECK
    private fun checkPermissions() {
        val permissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Nothing happens if connect never stored an activity. The result arrives through
        // onGranted or onDenied.
        activity?.let { permissionHelper.handlePermission(it, permissions, RequestCode.COARSE_LOCATION, this, true) }
    }

    override fun onGranted() {
        Logger2.log("Got permission to use location")
        checkDeviceSettings()
    }

    override fun onDenied() {
        Logger2.log("We didnt get permission to get location :(")
        // This turns the service off until setServiceEnabled(true) is called again, since
        // isEnabled checks this flag.
        serviceEnabled = false
    }
    // END PERMISSION CHECK

    // START DEVICE SETTINGS
    private lateinit var resultCallback: ResultCallback<LocationSettingsResult>

    private fun checkDeviceSettings() {
        val locationRequest = LocationRequest.create()
        val settingsRequestBuilder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        // This needs googleApiClient to be connected. It is reached only from the onConnected path
        // after the permission is granted.
        val pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsRequestBuilder.build())
        pendingResult.setResultCallback(resultCallback)
    }

    private fun requestLocation() {
        try {
            val locationRequest = LocationRequest.create()
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            // Fixes arrive in onLocationChanged and keep coming until disconnect removes them. Any
            // failure here is only logged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
        } catch (e: SecurityException) {
            Logger2.error("Security Exception: $e")
        } catch (e: Exception) {
            Logger2.error("Exception: $e")
        }
    }

    /**
     * This runs after the first init block, so resultCallback is set before any settings check can
     * use it. Status codes other than the two handled here take no action.
     */
    init {
        resultCallback = ResultCallback {
            when (it.status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> requestLocation()
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    // Location settings are not satisfied. Show the user a dialog to upgrade location settings.
                    if (askEnableLocationSettings) {
                        try {
                            it.status.startResolutionForResult(activity, requestCheckSettings)
                        } catch (e: IntentSender.SendIntentException) {
                            // PendingIntent unable to execute request.
                        }
                    } else {
                        // With askEnableLocationSettings false, this branch is taken whenever
                        // settings need resolving, so the service is switched off.
                        serviceEnabled = false
                    }
                }
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCheckSettings) {
        }
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    /**
     * Poor or null fixes are ignored, and updates continue until one passes saveAndSendLocation.
     */
    override fun onLocationChanged(location: Location?) {
        if (saveAndSendLocation(location)) {
            Logger2.log("Location received is not null and with the right accuracy. Its been saved and reported to the api")
            Logger2.log("Lets disconnect for now")
            doAsync { disconnect() }
        } else {
            Logger2.log("Received location: $location but its invalid due to nullness or poor accuracy. Waiting for more updates")
        }
    }

    /**
     * Returns true only when a positive interval is configured, the last save is within that
     * interval, and the stored accuracy is under minLocationAccuracy. Example: with an interval of
     * 86,400 s (86,400,000 ms) and a save 2 h ago with accuracy 30, the result is true. A save 25
     * h ago gives false.
     */
    private fun hasValidLocation(configuration: Configuration?): Boolean {
        val lastCheckedTime = localDataStorage.getLastLocationTime()
        val accuracy = localDataStorage.getLastLocationAccuracy()
        // A null configuration or a missing interval gives 0. That returns false below, so connect
        // goes on to fetch a location.
        val locationCheckIntervalInSeconds = configuration?.locationCheckInterval ?: 0L
        val locationCheckIntervalInMillis = locationCheckIntervalInSeconds * 1000

        Logger2.log("LocationCheckInterval (ms): $locationCheckIntervalInMillis")
        // Integer division by hoursToMillis (3,600,000) logs whole hours only.
        Logger2.log("Time since last refreshListData: ${(System.currentTimeMillis() - lastCheckedTime) / hoursToMillis} hours")

        if (locationCheckIntervalInMillis <= 0) {
            Logger2.log("Configuration not ready. Invalid location check interval... skipping till the next run")
            return false
        }

        val tooSoonToFeachLocationAgain = System.currentTimeMillis() - lastCheckedTime < locationCheckIntervalInMillis
        // The stored accuracy comes from Location.accuracy, which is in metres.
        val locationAccuracyGood = accuracy < minLocationAccuracy

        if (tooSoonToFeachLocationAgain) {
            if (locationAccuracyGood) {
                Logger2.log("Location is accurate enough: $accuracy")
                return true
            }
            Logger2.log("Location is not accurate enough: $accuracy")
            return false
        }

        return false
    }

    private fun saveAndSendLocation(location: Location?): Boolean {
        // The comparison is strict, so a fix with accuracy exactly 5000 is rejected.
        if (location != null && location.accuracy < minLocationAccuracy) {
            Logger2.log("Saving location. Latitude: ${location.latitude}, Long: ${location.longitude}, Accuracy: ${location.accuracy}")
            localDataStorage.saveLocation(location.latitude, location.longitude, location.accuracy)
            // The API call runs on a background thread and its result is not checked. The method
            // returns true once the local save is done.
            doAsync { discipleApi.updateUserAccount(UpdateUserAccountRequest(location)) }
            return true
        }
        return false
    }

    companion object {
        /**
         * This is the request code passed to startResolutionForResult and compared in
         * onActivityResult.
         */
        private val requestCheckSettings = 12212
        private val hoursToMillis = 1000 * 60 * 60
        private val askEnableLocationSettings = false
        /**
         * This is the upper bound in metres, not included, for both newly received and stored
         * fixes.
         */
        private val minLocationAccuracy = 5000
        /**
         * This is one minute in milliseconds between connect attempts that reach the client.
         */
        private val minWaitTimeToAskLocation: Long = 1000 * 60
    }
}
