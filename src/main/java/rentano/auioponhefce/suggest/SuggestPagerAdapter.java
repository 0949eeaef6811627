/*
 * Supplies the pager's tabs. The titles array fixes the tab count, and each position creates a
 * SuggestFragment with its own URL template holding the page-number placeholder.
 */
package rentano.auioponhefce.suggest;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class SuggestPagerAdapter extends FragmentStatePagerAdapter {
  private final String[] titles = new String[] { "推荐应用", "新鲜汇" };
  final SuggestPresenter host;
  
  public SuggestPagerAdapter(SuggestPresenter presenter, FragmentManager fm) {
    super(fm);
    this.host = presenter;
  }

  @Override
  public final int getCount() {
    return titles.length;
  }

  @Override
  public final Fragment getItem(int position) {
    // Called whenever the state pager needs a fragment, so each call builds a new instance.
    if (position == 0) {
      return SuggestFragment.newInstance("http://json.catalog.example/json/fl1/%1$s.json");
    } else if (position == 1) {
      return SuggestFragment.newInstance("http://json.catalog.example/json/fl2/%1$s.json");
    } else {
      return SuggestFragment.newInstance("http://setup.apps.example/index/app/?page=%1$s");
    }
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    // Indexes titles directly, so position must be 0 or 1.
    return titles[position];
  }

}
