/*
 * Shows one text view with the app name, its version name and a back hint, and finishes the
 * activity when that view is tapped.
 */
package rentano.auioponhefce;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.conans.forces.R;

/**
 * The app's name and version; a tap or back leaves.
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, AboutUsActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated with no parent and cast straight to TextView, so the root of
		// layout_info must be a TextView.
		TextView text = (TextView) View.inflate(this, R.layout.layout_info, null);
		// If the package lookup fails, the version stays empty, and the text is then just the name
		// followed by a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		text.setText(getString(R.string.app_name) + " " + version + "\n\n" + getString(R.string.back));
		text.setOnClickListener(this);
		setContentView(text);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
