/*
 * List adapter base that keeps its own copy of the items and refreshes attached views whenever the
 * items are replaced or extended. Subclasses build their row views with the shared inflater.
 */
package rentano.auioponhefce.ctrl;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectListAdapter extends BaseListAdapter {

	private final List items = new ArrayList();
	
	/**
	 * LayoutInflater 对象。在子类中使用
	 */
	public LayoutInflater inflater;

	/**
	 * 构造方法
	 * @param context Context对象
	 */
	public ObjectListAdapter(Context context) {
		super();
		// 获得LayoutInflater对象
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 清掉所有项，并添加到新项
	 * @param items
	 */
	public final void replaceAll(List items) {
		// Because the list is cleared first, a null argument leaves it empty and then throws from
		// addAll before any notification is sent.
		this.items.clear();
		this.items.addAll(items);
		// 通知界面更新数据，刷新ListView中的视图
		notifyDataSetChanged();
	}
	
	/**
	 * 添加到列表末尾。
	 * @param items
	 */
	public final void addAll(List items) {
		this.items.addAll(items);
		// 通知界面更新数据，刷新ListView中的视图
		notifyDataSetChanged();
	}
	
	/**
	 * 获得Item数量。
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size(); 
	}

	/**
	 * 获得当前对象
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each item's id is simply its position.
		return position;
	}

}
