/*
 * Fills its layout's container with the notification settings fragment, replacing any fragment
 * already there, and applies the default action bar settings.
 */
package uk.co.valroro.activity;

import android.os.Bundle;

import uk.co.valroro.fragment.NotificationSettingsFragment;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

public class NotificationsSettingsActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_notifications_settings);

    // Uses the framework fragment manager, not the support one.
    getFragmentManager()
      .beginTransaction()
      .replace(R.id.container, NotificationSettingsFragment.newInstance())
      .commit();

    final TitleFormatter settings = TitleFormatter.ActionBarSettingsFactory.createDefault();
    applyActionBarSettings(settings);
  }

}
