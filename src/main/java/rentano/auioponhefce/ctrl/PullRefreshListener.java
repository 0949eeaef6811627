/*
 * Callbacks from XListView: a refresh on releasing a long enough pull, a load on a footer tap, and
 * a notice when stopRefresh ends a refresh.
 */
package rentano.auioponhefce.ctrl;

public interface PullRefreshListener {
	public void onRefreshRequested();

	public void onLoadMore();

	public void onListRefreshDone();
}
