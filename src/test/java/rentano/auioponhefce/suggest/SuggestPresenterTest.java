/*
 * Tests SuggestPresenter and SuggestFragment against StubServer's catalogue. It covers tabs
 * following the pager, a first page of five entries, loading more until the last page, pull to
 * refresh, a cached page kept when loading fails, and the empty view with its retry. openFirstList
 * and presenter are shared with DownloadTest. Loads finish asynchronously, so the tests poll with
 * waitFor.
 */
package rentano.auioponhefce.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentano.auioponhefce.SuggestActivityTest.waitFor;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.conans.forces.R;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import catalog.StubServer;
import rentano.auioponhefce.ctrl.AppUtils;
import rentano.auioponhefce.ctrl.XListView;

@RunWith(RobolectricTestRunner.class)
public class SuggestPresenterTest {

	@BeforeClass
	public static void startStub() throws Exception {
		StubServer.start(new File("stubs"));
	}

	/**
	 * Set by the last openFirstList call and kept so that DownloadTest can read the activities it
	 * starts.
	 */
	static SuggestPresenter presenter;

	/** The fragment of the first list, once its first page has loaded. */
	static SuggestFragment openFirstList() throws Exception {
		presenter = Robolectric.buildActivity(SuggestPresenter.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The pager's first child holds the first page's XListView.
		XListView list = (XListView) ((ViewPager) presenter.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.list);
		// The list wraps its adapter in a HeaderViewListAdapter for the header and footer; the
		// SuggestAdapter inside points back to its fragment.
		SuggestFragment fragment = ((SuggestAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).fragment;
		// The list is ready once five entries, one full page, have loaded and the list is shown.
		waitFor(() -> fragment.adapter.getCount() == 5 && fragment.listView.getVisibility() == View.VISIBLE);
		return fragment;
	}

	static View footer(SuggestFragment fragment) {
		// The last row is the load-more footer, built afresh from the adapter on each call.
		return fragment.listView.getAdapter().getView(fragment.listView.getCount() - 1, null, fragment.listView);
	}

	@Test
	public void tabsFollowThePager() throws Exception {
		openFirstList();
		ViewPager pager = (ViewPager) presenter.findViewById(R.id.pager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) presenter.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("新鲜汇", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Clicking a tab moves the pager to that page.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void firstPageThenLoadMoreUntilTheLast() throws Exception {
		SuggestFragment fragment = openFirstList();
		assertEquals("手电筒", ((SuggestInfo) fragment.adapter.getItem(0)).topicName);
		// The footer loads page 2, which adds one entry for six in all.
		footer(fragment).performClick();
		waitFor(() -> fragment.adapter.getCount() == 6);
		// On the last page the footer collapses to height 0.
		assertEquals(0, footer(fragment).getLayoutParams().height);
		// A further click loads nothing; after 300 ms the count is still six.
		footer(fragment).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, fragment.adapter.getCount());
	}

	@Test
	public void pullToRefreshReloadsTheFirstPage() throws Exception {
		SuggestFragment fragment = openFirstList();
		View header = fragment.listView.getAdapter().getView(0, null, fragment.listView);
		long now = SystemClock.uptimeMillis();
		// A down, a 590-pixel drag and an up, sent straight to the list, pull the header open far
		// enough to start a refresh.
		fragment.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		fragment.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 600, 0));
		fragment.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
		// The header stays open while refreshing and closes to height 0 when the page is back.
		assertTrue(header.getLayoutParams().height > 0);
		waitFor(() -> header.getLayoutParams().height == 0);
		// Only the first ten characters of formatTimestamp's text for the current time are
		// compared, so the later part of the time may differ.
		assertTrue(((TextView) header).getText().toString().contains(AppUtils.formatTimestamp(System.currentTimeMillis()).substring(0, 10)));
	}

	static SuggestFragment host(String url) {
		// A bare FragmentActivity hosts one SuggestFragment for the given list URL pattern;
		// executePendingTransactions makes the fragment's views exist before host returns.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SuggestFragment fragment = SuggestFragment.newInstance(url);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	@Test
	public void cachedPageShowsAndStaysWhenTheLoadFails() throws Exception {
		String url = "http://json.catalog.example/json/fl8/%1$s.json";
		// The cached page is stored with the URL pattern itself as the preference key, in the same
		// JSON shape the server sends.
		AppUtils.setStringPref(RuntimeEnvironment.getApplication(), url, "{\"totalpage\":1,\"current\":1,\"data\":[{\"topicName\":"
				+ "\"旧\",\"packageName\":\"a.b\",\"editionCode\":1,\"editionName\":\"1\",\"size\":\"1 KB\",\"address\":\"x\",\"iconUrl\":\"y\"}]}");
		SuggestFragment fragment = host(url);
		// The cached entry shows at once, before any reply arrives.
		assertEquals("旧", ((SuggestInfo) fragment.adapter.getItem(0)).topicName);
		TextView header = (TextView) fragment.listView.getAdapter().getView(0, null, fragment.listView);
		// Header text appears once the load has ended; the failed load keeps the cache and shows
		// no empty view.
		waitFor(() -> header.getText().length() > 0);
		assertEquals(View.GONE, fragment.emptyLayout.getVisibility());
		assertEquals(1, fragment.adapter.getCount());
	}

	@Test
	public void failedLoadShowsTheEmptyViewAndRetryLoadsAgain() throws Exception {
		// The load of this list is expected to fail.
		SuggestFragment fragment = host("http://json.catalog.example/json/fl9/%1$s.json");
		waitFor(() -> fragment.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, fragment.listView.getVisibility());
		// Retry hides the empty view and shows the loading bar at once; the next failure brings
		// the empty view back.
		fragment.retryButton.performClick();
		assertEquals(View.GONE, fragment.emptyLayout.getVisibility());
		assertEquals(View.VISIBLE, fragment.loadingBar.getVisibility());
		waitFor(() -> fragment.emptyLayout.getVisibility() == View.VISIBLE);
	}
}
