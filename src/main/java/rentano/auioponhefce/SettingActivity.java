/*
 * Shows the settings screen. It applies the saved language, mirrors the "sound" and "light"
 * preferences in two checkboxes that save themselves on change, and opens the rate, share,
 * suggestion, language and about screens. Tapping a row flips its checkbox. The rate, share and
 * suggestion items share an 800 ms guard against repeated taps. When a language result arrives
 * with code 100, the screen saves the chosen language and relaunches itself so the new locale is
 * applied.
 */
package rentano.auioponhefce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import com.conans.forces.R;

import rentano.auioponhefce.ctrl.AppUtils;

public class SettingActivity extends Activity implements View.OnClickListener,
		android.widget.CompoundButton.OnCheckedChangeListener {
	/**
	 * Indexed by the "language" preference, which must be 0-3 when set; -1 means no choice has
	 * been saved.
	 */
	public static final Locale[] LOCALES = { Locale.SIMPLIFIED_CHINESE,
			Locale.TRADITIONAL_CHINESE, Locale.ENGLISH, null };
	final String TAG = "settingactiviy";

	/**
	 * Static, so the code given to startForLanguageResult outlives this instance; onActivityResult
	 * reuses it when relaunching.
	 */
	private static int pendingRequestCode = 0;
	/**
	 * Shared by the rate, share and suggestion items. For example, an accepted rate tap at 1000 ms
	 * blocks a share tap at 1500 ms (a gap of 500), while a share tap at 1800 ms is accepted.
	 */
	long lastClickTime = 0;
	LinearLayout soundRow;
	LinearLayout lightRow;
	CheckBox soundCheckBox;

	CheckBox lightCheckBox;
	TextView rateItem;
	TextView shareItem;
	TextView suggestItem;
	TextView languageItem;
	TextView aboutItem;
	LinearLayout backButton;

	Activity activity;

	/**
	 * A constant variable, so it can serve as a switch case label in onActivityResult.
	 */
	final int languageRequestCode = 100;

	public static void startForLanguageResult(Activity activity,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		pendingRequestCode = requestCode;

		activity.startActivityForResult(intent, requestCode);
	}

	public static void rateApp(Context context) {
		Uri uri = Uri.parse("market://details?id=com.example.app");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// Any exception from starting the chooser shows the rate_star toast instead.
			context.startActivity(Intent.createChooser(intent,
					context.getString(R.string.rate_app)));
		} catch (Exception e) {
			Toast.makeText(context, context.getString(R.string.rate_star),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on an OK result for code 100 that carries an extra_language other than -1.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case languageRequestCode:
				if (data != null) {
					int language = data.getIntExtra("extra_language", -1);
					if (language != -1) {
						// Save the chosen language and reopen to apply it
						AppUtils.setIntPref(activity, "language", language);
						// The CLEAR_TOP relaunch recreates this screen, so onCreate runs again and
						// applies the newly saved locale.
						startForLanguageResult(this, pendingRequestCode);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.sound_checkbox:
			// Each change is saved right away; ScrrenLightActivity reads "sound" again in its
			// onResume.
			AppUtils.setBooleanPrefObject(activity, "sound", isChecked);

			break;
		case R.id.light_checkbox:
			AppUtils.setBooleanPrefObject(activity, "light", isChecked);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.sound_layout:
			// Flipping the checkbox fires onCheckedChanged, which saves the new value.
			boolean flag = soundCheckBox.isChecked();
			soundCheckBox.setChecked(!flag);
			break;
		case R.id.light_layout:
			flag = lightCheckBox.isChecked();
			lightCheckBox.setChecked(!flag);
			break;
		case R.id.rate_text:
			long rateClickTime = System.currentTimeMillis();
			if (rateClickTime - lastClickTime >= 800L) {
				lastClickTime = rateClickTime;
				rateApp(activity);
			}
			break;
		case R.id.share_text:
			long shareClickTime = System.currentTimeMillis();
			if (shareClickTime - lastClickTime >= 800L) {
				lastClickTime = shareClickTime;

				String extra = getResources().getString(
						R.string.share_text_context)
						+ "http://share.example/app/";
				Intent intent = new Intent(Intent.ACTION_SEND);

				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, extra);
				intent.putExtra(Intent.EXTRA_TEXT, extra);
				try {
					activity.startActivity(Intent.createChooser(intent,
							getString(R.string.share_with)));
				} catch (Exception e) {
					Toast.makeText(activity,
							getString(R.string.share_c_toast),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.suggest_text:
			long suggestClickTime = System.currentTimeMillis();
			if (suggestClickTime - lastClickTime >= 800L) {
				lastClickTime = suggestClickTime;
				SuggestActivity.launch(activity);
			}
			break;
		case R.id.language_text:
			// The language and about items skip the 800 ms tap guard.
			LanguageSetting.launch(activity);
			break;
		case R.id.about_text:
			AboutUsActivity.launch(activity);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		activity = this;

		int language = AppUtils.getIntPref(activity, "language", -1);
		if (language != -1) {
			// The locale is set before setContentView, so the layout is inflated after the change.
			AppUtils.setAppLocale(activity, LOCALES[language]);
		}
		setContentView(R.layout.setting_layout);

		soundRow = (LinearLayout) findViewById(R.id.sound_layout);
		lightRow = (LinearLayout) findViewById(R.id.light_layout);

		soundCheckBox = (CheckBox) this.findViewById(R.id.sound_checkbox);
		lightCheckBox = (CheckBox) this.findViewById(R.id.light_checkbox);

		rateItem = (TextView) this.findViewById(R.id.rate_text);

		shareItem = (TextView) this.findViewById(R.id.share_text);
		suggestItem = (TextView) this.findViewById(R.id.suggest_text);
		languageItem = (TextView) this.findViewById(R.id.language_text);
		aboutItem = (TextView) this.findViewById(R.id.about_text);
		backButton = (LinearLayout) this.findViewById(R.id.back_layout);

		// The defaults are sound on and light off; the sound default matches ScrrenLightActivity.
		boolean soundEnabled = AppUtils.getBooleanPref(activity, "sound", true);
		boolean lightEnabled = AppUtils.getBooleanPref(activity, "light", false);

		this.soundCheckBox.setChecked(soundEnabled);
		this.lightCheckBox.setChecked(lightEnabled);

		// Listeners are attached after the initial setChecked calls, so loading the saved state
		// does not write the preferences back.
		this.soundCheckBox.setOnCheckedChangeListener(this);
		this.lightCheckBox.setOnCheckedChangeListener(this);

		this.rateItem.setOnClickListener(this);
		this.shareItem.setOnClickListener(this);
		this.suggestItem.setOnClickListener(this);
		this.languageItem.setOnClickListener(this);
		this.aboutItem.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.soundRow.setOnClickListener(this);
		this.lightRow.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
