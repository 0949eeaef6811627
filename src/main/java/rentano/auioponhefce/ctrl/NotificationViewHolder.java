/*
 * Caches one row's seven swatch views and its icon, so NotificationAdapter.getView can rebind
 * recycled rows without repeated findViewById calls.
 */
package rentano.auioponhefce.ctrl;

import android.widget.ImageView;
import android.widget.TextView;

final class NotificationViewHolder {
	ImageView iconView;
	final NotificationAdapter adapter;
	TextView swatch1;
	TextView swatch2;
	TextView swatch3;
	TextView swatch4;
	TextView swatch5;
	TextView swatch6;
	TextView swatch7;

	NotificationViewHolder(NotificationAdapter notificationAdapter) {
		adapter = notificationAdapter;
	}
}
