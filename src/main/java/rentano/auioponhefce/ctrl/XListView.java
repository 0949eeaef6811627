/*
 * The header and footer grow and shrink by their layout height. A pull at the top of the list
 * grows the header to half the drag distance. A release at or past refreshHeight starts a refresh
 * and keeps the header open until completeRefresh. The footer loads more on a tap when enabled,
 * and stopLoadMore resets it.
 */
package rentano.auioponhefce.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header, which shows the last refresh time, and a load-more
 * footer. The header takes position 0, so the items start at 1.
 */
public class XListView extends ListView implements View.OnClickListener {
	private final TextView header;
	private final TextView footer;
	private final int refreshHeight;
	private PullRefreshListener listener;
	private boolean pullRefreshEnabled;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;
	private String refreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 120 at density 2. It is both the pull needed to refresh and
		// the height of the open header and footer.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// Zero height keeps the header hidden until a pull.
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		footer.setText("加载更多");
		footer.setOnClickListener(this);
		addFooterView(footer, null, false);
	}

	public void setPullRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	public void enablePullRefresh() {
		pullRefreshEnabled = true;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Zero height hides the footer when loading more is off.
		setRowHeight(footer, enable ? refreshHeight : 0);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		setHeaderText(refreshing ? "正在刷新…" : "下拉刷新");
	}

	/** Ends a refresh; the listener then closes the header with completeRefresh(). */
	public void stopRefresh() {
		// Does nothing unless a refresh is under way. The header keeps its height until
		// completeRefresh.
		if (refreshing) {
			refreshing = false;
			if (listener != null) {
				listener.onListRefreshDone();
			}
		}
	}

	public void completeRefresh() {
		setRowHeight(header, 0);
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setText("加载更多");
		}
	}

	@Override
	public void onClick(View v) {
		// The loading flag blocks a second load until stopLoadMore.
		if (pullLoadEnabled && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载…");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks that there is no reference point, so the first event seen becomes one even
		// without a DOWN.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only half the finger's movement goes into the header. A 100 px drag grows it by 50.
			float pulled = header.getLayoutParams().height + (ev.getRawY() - lastY) / 2;
			lastY = ev.getRawY();
			// The header only grows while the first row is visible, and not during a refresh.
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				setRowHeight(header, (int) pulled);
				setHeaderText(pulled >= refreshHeight ? "松开刷新" : "下拉刷新");
				setSelection(0);
				// Consuming the move keeps the list itself from scrolling while the header is
				// pulled.
				return true;
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture.
			lastY = -1;
			// Released at or past the threshold, the header settles at refreshHeight and the
			// listener is asked to refresh.
			if (!refreshing && header.getLayoutParams().height >= refreshHeight) {
				refreshing = true;
				setRowHeight(header, refreshHeight);
				setHeaderText("正在刷新…");
				if (listener != null) {
					listener.onRefreshRequested();
				}
			} else if (!refreshing) {
				// A shorter pull springs closed. During a refresh the header is left as it is.
				setRowHeight(header, 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderText(String state) {
		header.setText(state + "\n" + refreshTime);
	}

	private static void setRowHeight(View row, int height) {
		// The layout params are changed in place, so the row must already have params, as both
		// rows get in the constructor.
		row.getLayoutParams().height = height;
		row.requestLayout();
	}
}
