/*
 * Callback that receives the position of a selected item.
 */
package rentano.auioponhefce.ctrl;

public interface OnSelectListener {
	public void onSelect(int position);
}
