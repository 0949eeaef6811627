/*
 * Abstract BaseAdapter base that adds no members of its own; subclasses supply all behaviour.
 */
package rentano.auioponhefce.ctrl;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter {

}
