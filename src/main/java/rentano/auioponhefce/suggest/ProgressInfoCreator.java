/*
 * Rebuilds ProgressInfo objects from a Parcel, which is how the progress broadcast's extra is read
 * back.
 */
package rentano.auioponhefce.suggest;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgressInfoCreator implements Parcelable.Creator<ProgressInfo> {

  ProgressInfoCreator() {
  }

  @Override
  public final ProgressInfo createFromParcel(Parcel source) {
    ProgressInfo info = new ProgressInfo();
    // Fields are read as address, then progress, so the writing side must write them in that same
    // order.
    info.address = source.readString();
    info.progress = source.readInt();
    return info;
  }

  @Override
  public final ProgressInfo[] newArray(int size) {
    return new ProgressInfo[size];
  }

}
