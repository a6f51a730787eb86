/*
 * Builds and posts the single ongoing media player notification, keeping the last track, album,
 * play state and artwork in static fields so repeated calls can reuse them. show builds collapsed
 * and expanded RemoteViews whose buttons send intents to MediaPlayerService3. When the requested
 * artwork is not cached, show posts the notification without it, starts loading the image from the
 * main thread, and calls itself again once the bitmap arrives. requestedImageKey makes sure only
 * artwork for the most recent call is applied. cancel removes the notification and clears the
 * active flag.
 */
package uk.co.valroro.ui;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import uk.co.valroro.activity.LoggedInMainActivity;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.image.ImageLoadCallback;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.windowcleanerap.R;

public class NotificationHelper {
	
	/**
	 * Every show reuses this id, so each call replaces the same notification, and cancel removes
	 * it.
	 */
	public static int NOTIFICATION_ID = 650;
	public static String ACTION = "notificationbar";
	public static String EXTRA_STATE = "state";
	/**
	 * setContentView and setBigContentView write into whichever notification show built last.
	 */
	private static Notification notification;
	private static String track = "";
	private static String album = "";
	private static boolean playing = false;
	/**
	 * Key of the bitmap held in artwork; a match lets show reuse the bitmap without reloading it.
	 */
	private static String lastImageKey = "";
	/**
	 * Key asked for by the latest show call; a load that finishes for any other key is dropped.
	 */
	private static String requestedImageKey = "";
	private static Bitmap artwork = null;
	private static boolean active = false;

	public static void show(final Context context, String track, String album, final boolean playing, final String imageKey, final boolean canRewind, final boolean canFastForward, final boolean showTicker, final boolean playEnabled, boolean fromImageLoader) {
		active = true;
		if (album == null) album = "";
		if (track == null) track = "";
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, LoggedInMainActivity.class)
				.setAction(ACTION)
				.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_UPDATE_CURRENT);

		int playstop = playing ? R.drawable.ic_play : R.drawable.ic_pause;
		String tickerText = track;
		// The ticker reads as track and album joined by " - ", such as Song - Record, or just the
		// track when the album is empty.
		if (album != null && !album.equals("")) tickerText += " - "+album;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String CHANNEL_ID = "channel-01";
		// Notification channels exist only from API 26, so the channel is created only there.
		// NotificationCompat ignores the channel id on older versions.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel Name", NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
		}

		notification = new NotificationCompat.Builder(context, CHANNEL_ID)
						.setOngoing(true)
						.setAutoCancel(false)
						.setSmallIcon(R.drawable.ref_music_mediaplayer_notification_icon)
						.setContentIntent(contentIntent)
						.setContentTitle(track)
						.setContentText(album)
						.build();

		// A null ticker means this update shows no ticker text.
		if (showTicker) {
			notification.tickerText = tickerText;
		} else {
			notification.tickerText = null;
		}
		
		RemoteViews collapsedLayout = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
		RemoteViews expandedLayout = new RemoteViews(context.getPackageName(), R.layout.notification_layout_expanded);
		
		if (imageKey != null) {
			// Cached artwork is reused only when the key matches and the bitmap has not been
			// recycled, since a recycled bitmap cannot be drawn.
			if (imageKey.equals(lastImageKey) && artwork != null && !artwork.isRecycled()) {
				expandedLayout.setImageViewBitmap(R.id.notification_image, artwork);
				collapsedLayout.setImageViewBitmap(R.id.notification_image, artwork);
				// no need to update lastImageKey
			} else {
				// load the artwork, then show the notification again with it
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
				    @Override
				    public void run() {
						ImageLoader.preload(context, imageKey, new ImageLoadCallback() {
							@Override
							public void onLoaded(Bitmap result) {
								// requestedImageKey was set at the end of the show call that
								// posted this load. If a newer call asked for another key in the
								// meantime, this result is dropped.
								if (!imageKey.equals(requestedImageKey)) return;
								artwork = result;
								lastImageKey = imageKey;
								// Re-shows with the latest stored track, album and play state
								// rather than the values captured when loading began. The key now
								// equals lastImageKey, so the cached branch applies the bitmap.
								show(context, NotificationHelper.track, NotificationHelper.album, NotificationHelper.playing, imageKey, canRewind, canFastForward, showTicker, playEnabled, true);
							}

							@Override
							public void onLoadFailed() {
							}
						});
				    }
				}); 
				
			}
		}
		
		// The expanded view is built only from API 16, where bigContentView exists.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			expandedLayout.setTextViewText(R.id.notification_track, track);
			expandedLayout.setTextViewText(R.id.notification_album, album);
			
			configureButton(expandedLayout, playEnabled, R.id.notification_play, MediaPlayerService3.Companion.getPlayPauseAction(), context);
			configureButton(expandedLayout, true, R.id.notification_close, MediaPlayerService3.Companion.getCloseAction(), context);
			// Rewind and fast-forward also require playEnabled, so a false playEnabled greys out
			// play, rewind and fast-forward, leaving only close active.
			configureButton(expandedLayout, (playEnabled && canRewind), R.id.notification_rewind, MediaPlayerService3.Companion.getPreviousAction(), context);
			configureButton(expandedLayout, (playEnabled && canFastForward), R.id.notification_fastforward, MediaPlayerService3.Companion.getNextAction(), context);
			
			expandedLayout.setImageViewResource(R.id.notification_play, playstop);

			// The layouts are attached after build by assigning the notification's view fields
			// directly.
			setBigContentView(expandedLayout);
		}
		
		collapsedLayout.setTextViewText(R.id.notification_track, track);
		collapsedLayout.setTextViewText(R.id.notification_album, album);

		configureButton(collapsedLayout, true, R.id.notification_close, MediaPlayerService3.Companion.getCloseAction(), context);
		setContentView(collapsedLayout);

		notificationManager.notify(NOTIFICATION_ID, notification);
	
		
		// Stored after notify so the image callback can re-show with the newest values.
		NotificationHelper.track = track;
		NotificationHelper.album = album;
		NotificationHelper.playing = playing;

		NotificationHelper.requestedImageKey = imageKey;
	}

	private static void configureButton(RemoteViews layout, boolean enabled, int res, String action, Context context) {
		// Disabled buttons are drawn at alpha 125 of 255, about half opacity.
		int alpha = enabled ? 255 : 125;

		layout.setBoolean(res, "setEnabled", enabled);
		layout.setInt(res, "setAlpha", alpha);
		// Every button uses request code 0 with FLAG_UPDATE_CURRENT. The intents differ by action,
		// which keeps each PendingIntent distinct.
		layout.setOnClickPendingIntent(res, PendingIntent.getService(context, 0, new Intent(context, MediaPlayerService3.class).setAction(action), PendingIntent.FLAG_UPDATE_CURRENT));
	}
	
	private static void setContentView(RemoteViews layout) {
		notification.contentView = layout;
	}
	
	// api 16
	@TargetApi(16)
	private static void setBigContentView(RemoteViews layout) {
		 notification.bigContentView = layout;
	}
	
	/**
	 * Only the flag and the posted notification are cleared; cached artwork, track and album
	 * remain for the next show.
	 */
	public static void cancel(Context context) {
		active = false;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);
	}
	
	/**
	 * True from the first show call until cancel.
	 */
	public static boolean isActive() {
		return active;
	}
}
