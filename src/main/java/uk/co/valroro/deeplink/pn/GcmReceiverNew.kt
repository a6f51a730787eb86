/*
 * Receives push broadcasts, turns their extras into a BasePn through PnManager, and decides
 * whether to show a system notification. The injected subjects are handed to the pn's canHandle so
 * that an open screen or an observer can take the push. A notification is posted only when neither
 * does and the pn has a non-empty message. That notification opens StartupActivity with the pn, an
 * initialization flag and the reducedApi value as extras. Injection runs both at construction and
 * at the start of each onReceive, so the fields are set before decodePn reads them.
 */
package uk.co.valroro.deeplink.pn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import javax.inject.Inject
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.FmConversationSubject
import uk.co.valroro.helpers.MessageViewFactory
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.messaging.FmNotificationMsgSubject
import uk.co.valroro.logging.Logger2
import uk.co.valroro.windowcleanerap.R

class GcmReceiverNew : BroadcastReceiver() {

    // Injected ad-hoc
    @field:Inject lateinit var fmConversationSubject: FmConversationSubject
    @field:Inject lateinit var fmNotificationCountSubject: FmNotificationCountSubject
    @field:Inject lateinit var fmNotificationMsgSubject: FmNotificationMsgSubject

    @field:Inject lateinit var pnManager: PnManager

    /**
     * Injection runs at construction so the fields are set before onReceive uses them. A receiver
     * made from the manifest before the application has built its component, or with an earlier
     * application's, is injected again as each broadcast arrives.
     */
    init {
        DiscipleApplication.getComponent()?.inject(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Repeats injection with the current component; unlike the init block there is no null
        // check here, so this line requires the component to exist.
        DiscipleApplication.getComponent().inject(this)
        val bundle = intent?.extras
        bundle?.let {
            // Reads each extra once and discards the value; the bundle itself is not changed.
            val set = bundle.keySet()
            set.forEach { bundle.get(it) }
        }
        Logger2.logWithTag("PN", MessageViewFactory.intentToString(intent))

        if (context != null && intent != null) {
            // A null or empty extras bundle is never passed to parse and yields no pn, so the
            // broadcast ends after logging.
            val basePn = intent.extras?.takeIf {!it.isEmpty}?.let{pnManager.parse(it)}
            basePn?.let { decodePn(it, context) }
        }
    }

    fun decodePn(pn: BasePn, context: Context) {
        Logger2.log("Pn found: type: ${pn.javaClass.simpleName}")
        // canHandle may already have delivered the push to an open conversation or an observer;
        // true means no notification is needed.
        val canHandle = pn.canHandle(fmConversationSubject, fmNotificationCountSubject, fmNotificationMsgSubject)
        if (!canHandle) {
            val message = pn.message
            // A null or empty message posts nothing, so a push that no screen took and that has no
            // text is dropped.
            if (!message.isNullOrEmpty()) {
                sendNotification(context, pn)
            }
        }
    }

    fun sendNotification(context: Context, pn: BasePn?) {
        Logger2.logPn(pn)
        val mNotifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //Creating an Intent
        val notificationIntent = Intent(context, StartupActivity::class.java)
        // Sending PN to Activity
        pn?.let {
            // The cast throws if the pn is not Parcelable at run time.
            notificationIntent.putExtra(pnKey, pn as Parcelable)
            // The flag stored under appWasDeadKey is DiscipleApplication.isInitialized as it
            // stands when the notification is built.
            notificationIntent.putExtra(appWasDeadKey, DiscipleApplication.isInitialized)
            notificationIntent.putExtra(BasePn.JSON_MINIMAL_API_USAGE_UNTIL_TIMESTAMP, pn.reducedApi)
        }

        // Creating Requesting Code for PendingIntent
        val requestID = (System.currentTimeMillis() % Integer.MAX_VALUE).toInt()
        // Used to avoid Intent caching
        notificationIntent.action = requestID.toString()
        // The action and request code differ per call, so getActivity returns a new PendingIntent
        // carrying this pn's extras rather than matching an earlier one.
        val contentIntent = PendingIntent.getActivity(context, requestID, notificationIntent, 0)

        //Setting Sound and Vibration
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        //Only for Adroid 8 and above we create notification Channel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must equal the one given to the builder below; creating a channel that
            // already exists does not change its importance.
            val NOTIFICATION_CHANNEL_ID = "channel-02"
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Name", NotificationManager.IMPORTANCE_HIGH)
            mNotifyManager.createNotificationChannel(notificationChannel)
        }

        //Building a notification
        val builder = NotificationCompat.Builder(context, "channel-02")
                .setSmallIcon(R.drawable.ref_push_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)) // add icon
                .setContentTitle(context.getString(R.string.artist_name)) // Artist name
                .setAutoCancel(true)
                .setSound(uri)
                .setLights(Color.rgb(255, 255, 255),1000,1000)
                .setVibrate(longArrayOf(200, 200, 200, 200))
                .setStyle(NotificationCompat.BigTextStyle().bigText(pn?.message))
                .setContentText(pn?.message)
        builder.setContentIntent(contentIntent)
        val notification = builder.build()
        // A fixed id of 0 means each new notification from this method replaces the previous one
        // still showing.
        mNotifyManager.notify(0, notification)
    }

    companion object companion {
        /**
         * Extra keys under which sendNotification stores the pn and the initialization flag.
         */
        val pnKey  = "PN"
        val appWasDeadKey  = "APPWASDEAD"
    }
}
