/*
 * A Runnable that calls exitScreen on the screen light activity whenever it is run.
 */
package rentano.auioponhefce;

final class SettleTask implements Runnable {
	final ScrrenLightActivity activity;

	SettleTask(ScrrenLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.exitScreen();
	}
}
