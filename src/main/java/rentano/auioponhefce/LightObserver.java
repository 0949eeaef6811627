/*
 * Holds the screen light activity and adds nothing to ContentObserver. The null passed to super
 * means no Handler is given for delivering changes.
 */
package rentano.auioponhefce;

import android.database.ContentObserver;

final class LightObserver extends ContentObserver {
	final ScrrenLightActivity activity;

	LightObserver(ScrrenLightActivity activity) {
		super(null);
		this.activity = activity;
	}
}
