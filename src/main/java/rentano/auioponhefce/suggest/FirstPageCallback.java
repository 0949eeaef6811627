package rentano.auioponhefce.suggest;

import android.view.View;

import com.a.a.w;

import rentano.auioponhefce.ctrl.AppUtils;

final class FirstPageCallback implements com.koushikdutta.async.b.g {
  final SuggestFragment fragment;

  FirstPageCallback(SuggestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(Exception exception, Object result) {
    w data = ((w) result);
    if (exception == null && data != null) {
      try {
        AppUtils.setStringPref(fragment.activity, fragment.url,
            data.toString());
      } catch (Exception e) {
        
      }
      fragment.applyPageJson(data);
      fragment.listView.setVisibility(View.VISIBLE);
    } else {
      if (fragment.adapter.getCount() == 0) {
        fragment.listView.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
      }
    }
    fragment.loadingBar.setVisibility(View.GONE);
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
