/*
 * Shows the catalogue lists as pages of a ViewPager, one page per fragment from
 * SuggestPagerAdapter. A tab strip is bound to the pager, so tabs and swipes stay in step.
 */
package rentano.auioponhefce.suggest;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.conans.forces.R;

import rentano.auioponhefce.ctrl.PagerSlidingTabStrip;

/**
 * The recommended apps: one tab a list.
 */
public class SuggestPresenter extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.suggest_presenter);
    ViewPager pager = (ViewPager) findViewById(R.id.pager);
    // The support fragment manager is passed because the pages are support-library fragments.
    pager.setAdapter(new SuggestPagerAdapter(this, getSupportFragmentManager()));
    ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
  }
}
