/*
 * Wires the four drawer entries to their screens or dialogs. On every create it may show the share
 * dialog and may jump straight into the screen light, depending on two stored preferences.
 */
package rentano.auioponhefce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.conans.forces.R;

import rentano.auioponhefce.ctrl.AppUtils;
import rentano.auioponhefce.ctrl.ColorPickerDialog;
import rentano.auioponhefce.ctrl.ShareDialog;
import rentano.auioponhefce.suggest.SuggestPresenter;

/**
 * The launcher: a sliding drawer with the ways into the screen light, the settings, the
 * recommended apps and the colours.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * The request code SettingActivity is started with, so that its result can be told apart.
	 */
	static final int SETTING_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_light).setOnClickListener(this);
		findViewById(R.id.main_setting).setOnClickListener(this);
		findViewById(R.id.main_suggest).setOnClickListener(this);
		findViewById(R.id.main_color).setOnClickListener(this);

		// The share dialog keeps appearing on each create until SHARE_SHOULD_SHOW is stored as
		// false. It defaults to true.
		if (AppUtils.getBooleanPref(this, "SHARE_SHOULD_SHOW", true)) {
			new ShareDialog(this).show();
		}
		// When the light preference is true, the screen light opens on top of this activity right
		// after it is created.
		if (AppUtils.getBooleanPref(this, "light", false)) {
			ScrrenLightActivity.start(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_light:
			ScrrenLightActivity.start(this);
			break;
		case R.id.main_setting:
			SettingActivity.startForLanguageResult(this, SETTING_REQUEST);
			break;
		case R.id.main_suggest:
			startActivity(new Intent(this, SuggestPresenter.class));
			break;
		case R.id.main_color:
			new ColorPickerDialog(this).show();
			break;
		}
	}
}
