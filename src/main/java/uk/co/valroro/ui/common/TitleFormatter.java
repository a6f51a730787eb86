package uk.co.valroro.ui.common;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.ui.actionbar.FollowState;
import uk.co.valroro.ui.actionbar.Navigation;
import uk.co.valroro.ui.actionbar.OverflowMenuListener;
import uk.co.valroro.ui.actionbar.SearchMode;
import uk.co.valroro.windowcleanerap.R;

/**
 * The toolbar settings of a screen, applied by BaseActivity.applyActionBarSettings. Two settings
 * that are equal draw the same toolbar, so re-applying equal settings is skipped.
 */
public class TitleFormatter {

  public static final ActionBarSettingsFactory factory = new ActionBarSettingsFactory();

  private String title;
  private Navigation navigation = Navigation.MENU;
  private SearchMode searchMode = SearchMode.NONE;
  private FollowState followState = new FollowState(null, FollowState.FollowStatus.none);
  private boolean appBarVisible = true;
  private boolean settingsVisible;
  private boolean saveButtonVisible;
  private boolean infoIndicatorVisible;
  private boolean overflowVisible;

  /**
   * Settings with a title show it as text; without one the toolbar shows its image instead.
   */
  public static TitleFormatter create(String title, boolean useCloseButton) {
    TitleFormatter settings = new TitleFormatter();
    settings.title = title;
    settings.navigation = useCloseButton ? Navigation.CLOSE : Navigation.BACK;
    return settings;
  }

  public static TitleFormatter format(String title) {
    return create(formatTitle(title), false);
  }

  /**
   * Toolbar titles are shown in capitals.
   */
  public static String formatTitle(String title) {
    return title == null ? "" : title.toUpperCase(Locale.getDefault());
  }

  public String getTitle() {
    return title;
  }

  public Navigation getNavigationType() {
    return navigation;
  }

  public void setNavigationType(NavigationType navigationType) {
    navigation = Navigation.valueOf(navigationType.name());
  }

  public int getNavigationIconRes() {
    switch (navigation) {
      case BACK:
        return R.drawable.up_arrow;
      case CLOSE:
        return R.drawable.ic_baseline_close_24px;
      default:
        return R.drawable.icon_menu_black;
    }
  }

  public int getTextVisibility() {
    return title != null ? View.VISIBLE : View.GONE;
  }

  public int getImageVisibility() {
    return title != null ? View.GONE : View.VISIBLE;
  }

  /**
   * The spacer balances the navigation icon so that a text title stays centred.
   */
  public int getSpacerVisibility() {
    return getTextVisibility();
  }

  public int getAppBarColor() {
    return ContextCompat.getColor(DiscipleApplication.getInstance(), R.color.ref_actionbar_background);
  }

  public boolean isAppBarVisible() {
    return appBarVisible;
  }

  public FollowState getFollowState() {
    return followState;
  }

  /**
   * A hashtag screen's follow button.
   */
  public void setFollowState(FollowState followState) {
    this.followState = followState;
  }

  public SearchMode getSearchMode() {
    return searchMode;
  }

  /**
   * The search that the toolbar's search button opens: hashtags on a wall, items in the archive.
   */
  public void setSearchMode(SearchMode searchMode) {
    this.searchMode = searchMode;
  }

  public boolean isSettingsVisible() {
    return settingsVisible;
  }

  /**
   * Shows the settings icon, which opens the user's settings.
   */
  public void setSettingsVisible(boolean settingsVisible) {
    this.settingsVisible = settingsVisible;
  }

  public boolean isSaveButtonVisible() {
    return saveButtonVisible;
  }

  public boolean isInfoIndicatorVisible() {
    return infoIndicatorVisible;
  }

  /**
   * Shows the overflow button when these settings have one, wired to the listener.
   */
  public void apply(final ImageView overflow, final OverflowMenuListener listener, Activity activity) {
    if (overflow == null) {
      return;
    }
    if (overflowVisible) {
      overflow.setVisibility(View.VISIBLE);
      overflow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onOverflowClick(view);
        }
      });
    } else {
      overflow.setVisibility(View.GONE);
      overflow.setOnClickListener(null);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TitleFormatter)) return false;
    TitleFormatter other = (TitleFormatter) o;
    return (title == null ? other.title == null : title.equals(other.title))
        && navigation == other.navigation
        && searchMode == other.searchMode
        && followState.equals(other.followState)
        && appBarVisible == other.appBarVisible
        && settingsVisible == other.settingsVisible
        && saveButtonVisible == other.saveButtonVisible
        && infoIndicatorVisible == other.infoIndicatorVisible
        && overflowVisible == other.overflowVisible;
  }

  @Override
  public int hashCode() {
    return 31 * (31 * (title == null ? 0 : title.hashCode()) + navigation.hashCode()) + followState.hashCode();
  }

  /**
   * Builds the settings screens start from: no title and the drawer menu icon, or a close icon.
   */
  public static class ActionBarSettingsFactory {

    public static TitleFormatter create(boolean useCloseButton) {
      TitleFormatter settings = new TitleFormatter();
      settings.navigation = useCloseButton ? Navigation.CLOSE : Navigation.MENU;
      return settings;
    }

    public static TitleFormatter create(String title) {
      return format(title);
    }

    public static TitleFormatter createDefault() {
      return create(false);
    }

    public static TitleFormatter createTitleFormatter(boolean useCloseButton) {
      return create(useCloseButton);
    }

    public static TitleFormatter defaultSettings() {
      return createDefault();
    }

    public static TitleFormatter newSettings() {
      return createDefault();
    }

    public static TitleFormatter withTitle(String title) {
      return format(title);
    }
  }

  public static class ActionBarStyler {

    public static String formatTitle(String title) {
      return TitleFormatter.formatTitle(title);
    }
  }
}
