package rentano.auioponhefce.suggest;

import com.a.a.r;
import com.a.a.w;

import java.util.ArrayList;
import java.util.List;

import rentano.auioponhefce.ctrl.AppUtils;

final class PageLoadCallback implements com.koushikdutta.async.b.g {
  final SuggestFragment fragment;

  PageLoadCallback(SuggestFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void a(Exception exception, Object result) {
    w data = ((w) result);
    if (exception == null) {
      fragment.totalPages = data.a("totalpage").f();
      fragment.currentPage = data.a("current").f();
      r jsonArray = data.a("data").m();
      int size = jsonArray.a();
      List<SuggestInfo> list = new ArrayList<SuggestInfo>();  
      for (int i = 0; i < size; i++) {
        SuggestInfo info = SuggestInfo.fromJson(jsonArray.a(i).l());
        list.add(info);
      }
      
      fragment.adapter.addAll(list);
    }
    boolean finished = fragment.totalPages == fragment.currentPage;
    fragment.listView.stopRefresh();
    fragment.listView.stopLoadMore();
    String label = AppUtils.formatTimestamp(System.currentTimeMillis());
    fragment.listView.setRefreshTime(label);
    if (finished) {
      fragment.listView.setPullLoadEnable(false);
    }
  }
}
