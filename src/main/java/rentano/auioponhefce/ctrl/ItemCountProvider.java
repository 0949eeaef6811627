/*
 * Contract for anything that can report a number of items through count().
 */
package rentano.auioponhefce.ctrl;

public interface ItemCountProvider {
	public int count();
}
