/*
 * Callback for a drawer open event; it takes no arguments.
 */
package rentano.auioponhefce.ctrl;

public interface OnDrawerOpenListener {

	public abstract void onDrawerOpen();
	
}
