/*
 * Checks SettingActivity. It covers the sound and light switches being saved and shown again on
 * the next open, and the share, suggest, back, rate and about entries. It also covers the language
 * list, whose choice is stored and makes the settings reopen in that language. Results between
 * activities are handed over by hand through Robolectric's shadows.
 */
package rentano.auioponhefce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.conans.forces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rentano.auioponhefce.ctrl.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void switchesAreSavedAndShownAgain() {
		SettingActivity activity = open();
		// Sound is toggled through its whole row and light through the checkbox itself. Sound
		// defaults to on, so one click turns it off.
		activity.findViewById(R.id.sound_layout).performClick();
		activity.findViewById(R.id.light_checkbox).performClick();
		assertFalse(AppUtils.getBooleanPref(activity, "sound", true));
		assertTrue(AppUtils.getBooleanPref(activity, "light", false));
		// A new instance must read the stored values back into both checkboxes.
		activity = open();
		assertFalse(((CheckBox) activity.findViewById(R.id.sound_checkbox)).isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.light_checkbox)).isChecked());
	}

	@Test
	public void shareSuggestAndBack() {
		SettingActivity activity = open();
		activity.findViewById(R.id.share_text).performClick();
		// Sharing starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text must end with the app's share link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/app/"));
		activity = open();
		activity.findViewById(R.id.suggest_text).performClick();
		assertEquals(SuggestActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.back_layout).performClick();
		// The back row finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheMarketChooserOrSaysThereIsNone() {
		SettingActivity activity = open();
		activity.findViewById(R.id.rate_text).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Rate wraps a market details intent in a chooser.
		assertEquals("market://details?id=com.example.app", market.getDataString());
		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// matches an intent. The second rate click therefore finds no market, and the activity
		// shows the rate_star text as a toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		open().findViewById(R.id.rate_text).performClick();
		assertEquals(activity.getString(R.string.rate_star), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void englishChoiceReopensSettingsInEnglish() {
		SettingActivity activity = open();
		activity.findViewById(R.id.language_text).performClick();
		// The language list is started for a result, which the test later delivers by hand.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		LanguageSetting language = Robolectric.buildActivity(LanguageSetting.class, intent).setup().get();
		ListView list = (ListView) ((ViewGroup) language.findViewById(android.R.id.content)).getChildAt(0);
		// Choosing position 2 finishes the list with a result.
		list.performItemClick(null, 2, 0);
		assertTrue(language.isFinishing());
		// receiveResult passes the list's result code and intent to the settings activity as the
		// system would.
		shadowOf(activity).receiveResult(intent, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
		// The chosen index, 2, is stored under the language key, and the settings start themselves
		// again.
		assertEquals(2, AppUtils.getIntPref(activity, "language", -1));
		Intent reopen = shadowOf(activity).getNextStartedActivity();
		SettingActivity english = Robolectric.buildActivity(SettingActivity.class, reopen).setup().get();
		// The restarted screen's rate entry reads in English.
		assertEquals("Rate", ((TextView) english.findViewById(R.id.rate_text)).getText().toString());
	}

	@Test
	public void aboutShowsTheVersion() {
		SettingActivity activity = open();
		activity.findViewById(R.id.about_text).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Activity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// The about screen's single text view includes the version name, and tapping it closes the
		// screen.
		assertTrue(text.getText().toString().contains("1.0"));
		text.performClick();
		assertTrue(about.isFinishing());
	}
}
