/*
 * Base activity for screens that page fragments behind tabs. onCreate puts the subclass layout
 * inside a shared container, loads the tab titles, builds a TabPagerAdapter and attaches it to the
 * pager through the overridable onPurchaseComplete2. The adapter takes its page count and titles
 * from the titles array and asks createFragment for each page. Later title changes go through
 * updateTabTitle, which edits that array and tells the adapter to refresh.
 */
package uk.co.valroro.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.fragment.BaseFragment;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

public abstract class TabbedActivity extends BaseActivity {

  private ViewPager viewPager;
  private CharSequence[] tabTitles;
  private PagerTabStrip tabStrip;

  private TabPagerAdapter pagerAdapter;

  protected abstract int getLayoutResId();

  /**
   * Subclasses that build their titles in showLegalIfNeeded (and keep setTabSuffix from reading
   * them) have no titles array.
   */
  protected int getTabTitlesResId() {
    // Returning 0 means no array resource, so the default showLegalIfNeeded would fail; subclasses
    // override either this method or showLegalIfNeeded.
    return 0;
  }

  protected abstract Fragment createFragment(int position);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    ViewGroup viewGroup = (ViewGroup) findViewById(R.id.container);
    LayoutInflater.from(this).inflate(getLayoutResId(), viewGroup, true);
    // Titles must be loaded before the adapter is attached, because getCount reads their length.
    tabTitles = showLegalIfNeeded();
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    viewPager = (ViewPager) findViewById(R.id.pager);

    // Runs only after viewPager and pagerAdapter are assigned, so an override can rely on both.
    onPurchaseComplete2();

    // the pager title strip is optional in the layout
    tabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
    if (tabStrip != null) {
      tabStrip.setDrawFullUnderline(true);
      tabStrip.setTabIndicatorColorResource(R.color.ref_tabs_highlight_color);
    }
  }

  protected void onPurchaseComplete2() {
    viewPager.setAdapter(pagerAdapter);
  }

  protected CharSequence[] getTabTitles() {
    return tabTitles;
  }

  protected CharSequence[] showLegalIfNeeded() {
    return getResources().getStringArray(getTabTitlesResId());
  }

  protected void setTabSuffix(int i, CharSequence message) {
    // Rebuilds the title from the resource string each time, so suffixes replace each other rather
    // than pile up: "Inbox" with " (3)" gives "Inbox (3)", and a later " (4)" gives "Inbox (4)".
    CharSequence title = getResources().getStringArray(getTabTitlesResId())[i].toString() + message;
    updateTabTitle(i,title);
  }

  public void updateTabTitle(int i, CharSequence title) {
    tabTitles[i] = title;
    // notifyDataSetChanged makes the pager read getPageTitle again, so the tab strip shows the new
    // title.
    pagerAdapter.notifyDataSetChanged();
  }

  @Override
  public boolean canShowBanner(BasePn pn) {
    boolean show = true;
    // Shows the banner by default. It is suppressed only when the current tab's fragment is a
    // BaseFragment whose handlePn returns false. getItem calls createFragment, so the fragment
    // asked is whatever createFragment returns for that position.
    if (viewPager != null) {
      int tabPosition = viewPager.getCurrentItem();
      if (pagerAdapter != null) {
        Fragment fragment = pagerAdapter.getItem(tabPosition);
        if (fragment != null) {
          if(fragment instanceof BaseFragment) {
            if (!((BaseFragment) fragment).handlePn(pn)) {
              show = false;
            }
          }
        }
      }
    }
    return show;
  }

  protected void selectTab(int tab) {
    // Positions at or beyond the tab count are ignored rather than passed to the pager.
    if (viewPager != null && pagerAdapter != null && tab < pagerAdapter.getCount()) {
      Logger2.log("Setting Tab: " + tab);
      viewPager.setCurrentItem(tab);
    }
  }

  public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return TabbedActivity.this.createFragment(position);
    }

    @Override
    public int getCount() {
      return TabbedActivity.this.getTabTitles().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return getTabTitles()[position];
    }
  }

}
