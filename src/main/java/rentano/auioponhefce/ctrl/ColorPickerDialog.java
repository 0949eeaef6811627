/*
 * Builds a ColorScheme from each row of SCHEMES and shows them in a list. The chosen row index and
 * that row's first colour are written to preferences, and the list is refreshed. The dialog stays
 * open after a choice.
 */
package rentano.auioponhefce.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.conans.forces.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the colour schemes. Choosing one marks and saves it, and gives its first colour to the
 * screen light.
 */
public final class ColorPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	/**
	 * Five rows of seven ARGB colours. A row's position is the index stored as color_index, so
	 * reordering the rows changes what saved indexes mean.
	 */
	static final int[][] SCHEMES = {
			{ 0xFFFFFFFF, 0xFFFAFAFA, 0xFFF5F5F5, 0xFFEEEEEE, 0xFFE0E0E0, 0xFFBDBDBD, 0xFF9E9E9E },
			{ 0xFFFFE0B2, 0xFFFFCC80, 0xFFFFB74D, 0xFFFFA726, 0xFFFF9800, 0xFFFB8C00, 0xFFF57C00 },
			{ 0xFFF44336, 0xFFE53935, 0xFFD32F2F, 0xFFC62828, 0xFFB71C1C, 0xFFFF5252, 0xFFFF1744 },
			{ 0xFF4CAF50, 0xFF43A047, 0xFF388E3C, 0xFF2E7D32, 0xFF1B5E20, 0xFF69F0AE, 0xFF00E676 },
			{ 0xFF2196F3, 0xFF1E88E5, 0xFF1976D2, 0xFF1565C0, 0xFF0D47A1, 0xFF448AFF, 0xFF2979FF } };
	final List<ColorScheme> colorSchemes = new ArrayList<ColorScheme>();
	int selectedIndex;
	NotificationAdapter adapter;

	public ColorPickerDialog(Context context) {
		super(context);
		for (int[] colors : SCHEMES) {
			colorSchemes.add(new ColorScheme(colors));
		}
		// -1 means no scheme has been chosen yet.
		selectedIndex = AppUtils.getIntPref(context, "color_index", -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.main_color);
		ListView list = new ListView(getContext());
		adapter = new NotificationAdapter(this, getContext());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedIndex = position;
		AppUtils.setIntPref(getContext(), "color_index", position);
		// The screen light reads its colour from scrren_color, which is always the first colour of
		// the chosen row.
		AppUtils.setIntPref(getContext(), "scrren_color", colorSchemes.get(position).color1);
		// Redraws the rows so that the new choice shows.
		adapter.notifyDataSetChanged();
	}
}
