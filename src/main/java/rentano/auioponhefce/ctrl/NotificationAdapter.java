/*
 * Feeds a ColorPickerDialog's list of color schemes to an AdapterView, one row per scheme. Each
 * row shows the scheme's seven colors as swatch backgrounds, plus an icon that marks the dialog's
 * selectedIndex. Rows are recycled through a NotificationViewHolder stored as the view tag, so id
 * lookups happen only when a row is first inflated.
 */
package rentano.auioponhefce.ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.conans.forces.R;

public final class NotificationAdapter extends BaseAdapter {

	LayoutInflater inflater;
	final ColorPickerDialog model;

	public NotificationAdapter(ColorPickerDialog colorPickerDialog,
			Context context) {
		super();
		model = colorPickerDialog;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the dialog's list on every call, so changes to it appear only once the list is
		// redrawn.
		return model.colorSchemes.size();
	}

	@Override
	public Object getItem(int position) {
		return model.colorSchemes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new NotificationViewHolder(this);
			// With attachToRoot false the parent supplies the layout params, but the AdapterView
			// adds the row itself.
			convertView = inflater.inflate(R.layout.layout_notification,
					parent, false);

			viewHolder.swatch1 = ((TextView) convertView
					.findViewById(R.id.theme1));
			viewHolder.swatch2 = ((TextView) convertView
					.findViewById(R.id.theme2));
			viewHolder.swatch3 = ((TextView) convertView
					.findViewById(R.id.theme3));
			viewHolder.swatch4 = ((TextView) convertView
					.findViewById(R.id.theme4));
			viewHolder.swatch5 = ((TextView) convertView
					.findViewById(R.id.theme5));
			viewHolder.swatch6 = ((TextView) convertView
					.findViewById(R.id.theme6));
			viewHolder.swatch7 = ((TextView) convertView
					.findViewById(R.id.theme7));
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NotificationViewHolder) convertView.getTag();
		}
		ColorScheme scheme = model.colorSchemes.get(position);
		viewHolder.swatch1.setBackgroundColor(scheme.color1);
		viewHolder.swatch2.setBackgroundColor(scheme.color2);
		viewHolder.swatch3.setBackgroundColor(scheme.color3);
		viewHolder.swatch4.setBackgroundColor(scheme.color4);
		viewHolder.swatch5.setBackgroundColor(scheme.color5);
		viewHolder.swatch6.setBackgroundColor(scheme.color6);
		viewHolder.swatch7.setBackgroundColor(scheme.color7);
		// Both branches set the icon, because a recycled row may still show the previous row's
		// selected icon.
		if (model.selectedIndex == position)
			viewHolder.iconView.setImageResource(R.drawable.cp_theme_selected);
		else
			viewHolder.iconView.setImageResource(R.drawable.cp_theme_default);

		return convertView;
	}
}
