package rentano.auioponhefce.suggest;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views; SuggestAdapter stores it as the row's tag so recycled rows skip
 * findViewById.
 */
final class ViewHolder {
  final SuggestAdapter adapter;
  ImageView icon;
  TextView nameText, versionText, descText;
  Button actionButton;
  ViewHolder(SuggestAdapter adapter) {
    this.adapter = adapter;
  }
}
