/*
 * Drives MainActivity under Robolectric and checks several behaviours: the sliding drawer's
 * handle, the menu entries and the screens they start, the share dialog shown at launch until the
 * user shares or rates, and the colour choice that later tints the light screen. Within one test,
 * the preferences that one launch writes are read by the next launch. That is how the dialog and
 * the light setting are checked across launches.
 */
package rentano.auioponhefce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.conans.forces.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rentano.auioponhefce.ctrl.AppUtils;
import rentano.auioponhefce.ctrl.ColorPickerDialog;
import rentano.auioponhefce.ctrl.ShareDialog;
import rentano.auioponhefce.suggest.SuggestPresenter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs the full create, start and resume cycle, then drains the main looper, so work posted
	 * during startup has run before the test inspects the activity.
	 */
	static MainActivity open() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * getNextStartedActivity consumes the start it returns, so each call yields the next start in
	 * order. If nothing was started, the null result makes getComponent throw.
	 */
	static String next(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void drawerHandleOpensAndClosesIt() {
		MainActivity activity = open();
		// The content view's first child is the drawer; its child 0 is the handle, and child 1 is
		// the content it reveals.
		ViewGroup drawer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		View handle = drawer.getChildAt(0);
		int closed = handle.getTop();
		// When closed, the handle sits flush with the drawer's bottom edge.
		assertEquals(drawer.getHeight(), closed + handle.getHeight());
		handle.performClick();
		// Two seconds of looper time let the slide animation finish before positions are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// When open, the revealed content reaches the drawer's bottom.
		assertEquals(drawer.getHeight(), drawer.getChildAt(1).getBottom());
		handle.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(closed, handle.getTop());
	}

	@Test
	public void entriesStartTheirScreens() {
		MainActivity activity = open();
		activity.findViewById(R.id.main_light).performClick();
		assertEquals(ScrrenLightActivity.class.getName(), next(activity));
		activity.findViewById(R.id.main_setting).performClick();
		assertEquals(SettingActivity.class.getName(), next(activity));
		activity.findViewById(R.id.main_suggest).performClick();
		assertEquals(SuggestPresenter.class.getName(), next(activity));
		activity.findViewById(R.id.main_color).performClick();
		// The colour entry opens a dialog, not a screen, so it is checked through ShadowDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
	}

	@Test
	public void shareDialogShowsUntilSharedOrRated() {
		MainActivity activity = open();
		// On a fresh launch the share dialog is expected to be the latest dialog; the cast fails
		// if it is not.
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.share_just_later).performClick();
		assertFalse(dialog.isShowing());
		// "Later" only hides the dialog. The show flag, read with a default of true, stays true.
		assertTrue(AppUtils.getBooleanPref(activity, "SHARE_SHOULD_SHOW", true));

		activity = open();
		dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.share_just_rate).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Rate starts a chooser that wraps an intent whose data uses the market scheme.
		assertEquals("market", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
		// Rating clears the show flag.
		assertFalse(AppUtils.getBooleanPref(activity, "SHARE_SHOULD_SHOW", true));

		// reset forgets the earlier dialogs, so a null latest dialog proves that the third launch
		// showed none.
		ShadowDialog.reset();
		open();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareButtonStopsTheDialogAndLightSettingOpensTheLight() {
		// The light preference is set through the first activity while its share dialog is still
		// up.
		AppUtils.setBooleanPrefObject(open(), "light", true);
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.share_just_share).performClick();
		assertFalse(dialog.isShowing());
		ShadowDialog.reset();
		MainActivity activity = open();
		assertNull(ShadowDialog.getLatestDialog());
		// With the light preference set, launching goes straight on to the light screen.
		assertEquals(ScrrenLightActivity.class.getName(), next(activity));
	}

	@Test
	public void colourChoiceIsMarkedSavedAndLightsTheScreen() {
		MainActivity activity = open();
		activity.findViewById(R.id.main_color).performClick();
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// A null view and id 0 are enough to make the list call its item click listener for
		// position 2.
		list.performItemClick(null, 2, 0);
		// Row 2 is built again from the adapter, so the mark shows the state the adapter now
		// holds.
		ImageView mark = (ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.icon);
		assertEquals(R.drawable.cp_theme_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.main_light).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ScrrenLightActivity light = Robolectric.buildActivity(ScrrenLightActivity.class, intent).setup().get();
		// The started intent is replayed into a real ScrrenLightActivity; its background must be
		// the colour saved for position 2.
		assertEquals(0xFFF44336, ((ColorDrawable) light.backgroundLayout.getBackground()).getColor());
	}
}
