package uk.co.valroro.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.l;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.fragment.BaseFragment;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

/**
 * Base for pager activities: subclasses supply the content layout, a string-array of tab titles
 * and one fragment per position. The tab count always equals the title count.
 */
public abstract class TabbedActivity extends BaseActivity {

  private ViewPager viewPager;
  private CharSequence[] tabTitles;
  private PagerTabStrip tabStrip;

  private TabPagerAdapter pagerAdapter;

  protected abstract int getContentLayoutId();

  protected abstract int getTabTitlesArrayId();

  protected abstract Fragment createFragment(int position);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    ViewGroup viewGroup = (ViewGroup) findViewById(android.support.design.R.id.container);
    // The subclass layout must be inflated into the container before the pager and tab strip are
    // looked up below.
    LayoutInflater.from(this).inflate(getContentLayoutId(), viewGroup, true);
    // Titles are loaded before the adapter is attached, because the adapter reads their length as
    // the page count.
    tabTitles = showLegalIfNeeded();
    pagerAdapter = new TabPagerAdapter(d());
    viewPager = (ViewPager) findViewById(R.id.pager);

    // Attaching the adapter is an overridable step, and the base version attaches it at once.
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
    return getResources().getStringArray(getTabTitlesArrayId());
  }

  protected void setTabSuffix(int i, CharSequence message) {
    // The suffix always goes onto the resource title, never the current one, so repeated calls
    // replace it instead of stacking: "Chats" and " (3)" give "Chats (3)". i must be a valid tab
    // index.
    CharSequence title = getResources().getStringArray(getTabTitlesArrayId())[i].toString() + message;
    updateTabTitle(i,title);
  }

  public void updateTabTitle(int i, CharSequence title) {
    tabTitles[i] = title;
    pagerAdapter.c();
  }

  @Override
  public boolean canShowBanner(BasePn pn) {
    // The banner shows by default. Only a BaseFragment whose handlePn returns false for the
    // current tab hides it.
    boolean show = true;
    if (viewPager != null) {
      int tabPosition = viewPager.getCurrentItem();
      if (pagerAdapter != null) {
        Fragment fragment = pagerAdapter.a(tabPosition);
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
    // A tab at or past the page count is ignored instead of being passed to the pager.
    if (viewPager != null && pagerAdapter != null && tab < pagerAdapter.b()) {
      Logger2.log("Setting Tab: " + tab);
      viewPager.setCurrentItem(tab);
    }
  }

  public class TabPagerAdapter extends l {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment a(int position) {
      return TabbedActivity.this.createFragment(position);
    }

    @Override
    public int b() {
      return TabbedActivity.this.getTabTitles().length;
    }

    @Override
    public CharSequence c(int position) {
      return getTabTitles()[position];
    }
  }

}
