/*
 * Callback that receives a position and an int state when a pair changes.
 */
package rentano.auioponhefce.ctrl;

public interface OnPairChangeListener {
	public void onPairChanged(int position, int state);
}
