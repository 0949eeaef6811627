/*
 * Shows the language names from R.array.languages in a plain list and returns the chosen row to
 * the caller.
 */
package rentano.auioponhefce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.conans.forces.R;

/**
 * Lists the choices of SettingActivity.LOCALES and returns the chosen index as extra_language.
 */
public class LanguageSetting extends Activity implements AdapterView.OnItemClickListener {

	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, LanguageSetting.class);
		// The caller's onActivityResult sees request code 100.
		activity.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.languages)));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The extra holds the row index in R.array.languages. If the user leaves with back, no
		// result is set and the caller gets RESULT_CANCELED.
		setResult(RESULT_OK, new Intent().putExtra("extra_language", position));
		finish();
	}
}
