/*
 * Callback for a drawer close event; it takes no arguments.
 */
package rentano.auioponhefce.ctrl;

public interface OnDrawerCloseListener {

	public abstract void onDrawerClose();
	
}
