/*
 * Callbacks for tab selection by position, for scroll start and end, and for a reset.
 */
package rentano.auioponhefce.ctrl;

public interface TabEventListener {
	public void onTabSelected(int position);

	public void onScrollStart();

	public void onScrollEnd();

	public void onReset();
}
