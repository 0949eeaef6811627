/*
 * Themed dialog with three bold buttons, all handled by its own onClick. The share and rate
 * buttons store false under the SHARE_SHOULD_SHOW preference before closing, and rate also calls
 * SettingActivity.rateApp. The later button only closes the dialog and leaves the preference
 * untouched.
 */
package rentano.auioponhefce.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.conans.forces.R;

import rentano.auioponhefce.SettingActivity;

public final class ShareDialog extends Dialog implements View.OnClickListener {

	/**
	 * Kept so onClick can write the preference and pass a context to rateApp.
	 */
	Context context;
	Button shareButton;
	Button laterButton;
	Button rateButton;

	public ShareDialog(Context context) {
		super(context, R.style.ShareDialogTheme);
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_just_share:
			AppUtils.setBooleanPrefObject(context, "SHARE_SHOULD_SHOW", false);
			dismiss();
			break;

		case R.id.share_just_later:
			dismiss();
			break;

		case R.id.share_just_rate:
			AppUtils.setBooleanPrefObject(context, "SHARE_SHOULD_SHOW", false);
			SettingActivity.rateApp(context);
			dismiss();
			break;

		// A click from any view other than the three buttons is ignored.
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.share_layout);
		shareButton = (Button) findViewById(R.id.share_just_share);
		laterButton = (Button) findViewById(R.id.share_just_later);
		rateButton = (Button) findViewById(R.id.share_just_rate);
		shareButton.getPaint().setFakeBoldText(true);
		laterButton.getPaint().setFakeBoldText(true);
		rateButton.getPaint().setFakeBoldText(true);
		shareButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
	}
}
