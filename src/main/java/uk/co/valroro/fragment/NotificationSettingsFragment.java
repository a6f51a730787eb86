/*
 * Preference screen that mirrors the server's notification block settings as seven switches.
 * onCreate injects the two services, loads the preference XML and looks up the switches. It then
 * subscribes to the retrieve service and requests an update, whose response sets each switch to
 * the inverse of its blocked flag. While the fragment is resumed, it listens for SharedPreferences
 * changes and sends the full set of seven block flags to the update service on every change.
 */
package uk.co.valroro.fragment;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v14.preference.SwitchPreference;
import android.view.View;

import javax.inject.Inject;

import rx.functions.Action1;
import uk.co.valroro.api.request.NotificationBlocksRequest;
import uk.co.valroro.api.response.NotificationBlocksResponse;
import uk.co.valroro.api.service.RetrieveNotificationsBlocksService;
import uk.co.valroro.api.service.UpdateNotificationBlocksService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.NotificationBlocks;
import uk.co.valroro.windowcleanerap.R;

public class NotificationSettingsFragment extends android.support.v14.preference.PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	private SwitchPreference officialPostsPref;
	private SwitchPreference liveStreamsPref;
	private SwitchPreference newMessagesPref;
	private SwitchPreference friendRequestsPref;
	private SwitchPreference onYourPostsPref;
	private SwitchPreference byFriendsPref;
	private SwitchPreference mentionsPref;

	@Inject
	RetrieveNotificationsBlocksService retrieveBlocksService;
	@Inject
	UpdateNotificationBlocksService updateBlocksService;

	public static NotificationSettingsFragment newInstance() {
		NotificationSettingsFragment f = new NotificationSettingsFragment();
		return f;
	}

	@Override
	public void onCreatePreferences(Bundle bundle, String s) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before the services are used below; the application component
		// assigns both @Inject fields.
		DiscipleApplication.getComponent().inject(this);
		addPreferencesFromResource(R.xml.notifications_settings_preferences);
		// Switches are looked up here, after addPreferencesFromResource, because findPreference
		// only finds preferences already added to the screen.
		bindPreferences();

		// The raw Action1 receives Object, so each emission is cast to NotificationBlocksResponse;
		// any other type would throw ClassCastException.
		retrieveBlocksService.asObservable().subscribe(new Action1() {
			@Override
			public void call(Object o) {
				applyBlocks((NotificationBlocksResponse)o);
			}
			public void applyBlocks(NotificationBlocksResponse response){
				NotificationBlocks notificationBlocks = response.getNotificationBlocks();
				// A switch that is on means not blocked, so a blocked mention flag turns the
				// mentions switch off. setChecked also persists the value, so if this runs while
				// the listener is registered, each switch whose value changes triggers
				// onSharedPreferenceChanged.
				officialPostsPref.setChecked(!notificationBlocks.isNewArtistPostBlocked());
				liveStreamsPref.setChecked(!notificationBlocks.isLivestreamStartBlocked());
				newMessagesPref.setChecked(!notificationBlocks.isNewMessageInConversationBlocked());
				friendRequestsPref.setChecked(!notificationBlocks.isNewFriendshipRequestBlocked());
				onYourPostsPref.setChecked(!notificationBlocks.isNewCommentInUserPostBlocked());
				byFriendsPref.setChecked(!notificationBlocks.isNewFriendCommentInUserPostBlocked());
				mentionsPref.setChecked(!notificationBlocks.isNewMentionBlocked());
			}
		});
		// The update is requested only after the subscription is in place.
		retrieveBlocksService.update();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.post_detail)));
		// Divider height is in pixels, so this draws a 1px line.
		setDividerHeight(1);
		view.setBackgroundColor(getActivity().getResources().getColor(R.color.post_background));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered only while resumed and removed in onPause, so changes are
		// sent to the server only while the screen is in the foreground.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	private void bindPreferences() {
		officialPostsPref = (SwitchPreference) getPreferenceManager().findPreference((CharSequence) getString(R.string.pn_settings_offcial_posts));
		liveStreamsPref = (SwitchPreference) getPreferenceManager().findPreference((CharSequence) getString(R.string.pn_settings_live_streams));
		newMessagesPref = (SwitchPreference) getPreferenceManager().findPreference((CharSequence) getString(R.string.pn_settings_new_messages));
		friendRequestsPref = (SwitchPreference) getPreferenceManager().findPreference((CharSequence) getString(R.string.pn_settings_friend_requests));
		onYourPostsPref = (SwitchPreference) getPreferenceManager().findPreference((CharSequence) getString(R.string.pn_settings_on_your_posts));
		byFriendsPref = (SwitchPreference) getPreferenceManager().findPreference((CharSequence) getString(R.string.pn_settings_by_friends));
		mentionsPref = (SwitchPreference) getPreferenceManager().findPreference((CharSequence) getString(R.string.pn_settings_mentions));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Builds a complete block set rather than only the changed flag. The changed key's value
		// is read from SharedPreferences (default true, meaning not blocked), and every other flag
		// comes from its switch, each negated. Example: turning live streams off gives a key equal
		// to the live-streams string and getBoolean false, so LivestreamStartBlocked is true while
		// the other six follow their switches. A key matching none of the seven strings sends the
		// switch states as they are.
		NotificationBlocks blocks = new NotificationBlocks();
		blocks.setNewArtistPostBlocked(key.equals(getActivity().getString(R.string.pn_settings_offcial_posts))
				? !((boolean)(sharedPreferences.getBoolean(key, true)))
				: !officialPostsPref.isChecked());
		blocks.setLivestreamStartBlocked(key.equals(getActivity().getString(R.string.pn_settings_live_streams))
				? !(sharedPreferences.getBoolean(key, true))
				: !liveStreamsPref.isChecked());
		blocks.setNewMessageInConversationBlocked(key.equals(getActivity().getString(R.string.pn_settings_new_messages))
				? !(sharedPreferences.getBoolean(key, true))
				: !newMessagesPref.isChecked());
		blocks.setNewFriendshipRequestBlocked(key.equals(getActivity().getString(R.string.pn_settings_friend_requests))
				? !(sharedPreferences.getBoolean(key, true))
				: !friendRequestsPref.isChecked());
		blocks.setNewCommentInUserPostBlocked(key.equals(getActivity().getString(R.string.pn_settings_on_your_posts))
				? !(sharedPreferences.getBoolean(key, true))
				: !onYourPostsPref.isChecked());
		blocks.setNewFriendCommentInUserPostBlocked(key.equals(getActivity().getString(R.string.pn_settings_by_friends))
				? !(sharedPreferences.getBoolean(key, true))
				: !byFriendsPref.isChecked());
		blocks.setNewMentionBlocked(key.equals(getActivity().getString(R.string.pn_settings_mentions))
				? !(sharedPreferences.getBoolean(key, true))
				: !mentionsPref.isChecked());

		// Sends one request per change; nothing here waits for or checks the result.
		updateBlocksService.update(new NotificationBlocksRequest(blocks));

	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
}
