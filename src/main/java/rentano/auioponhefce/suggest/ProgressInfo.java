/*
 * Carries one download's address and percent through a Parcel, written as a string and then an
 * int; CREATOR has to read them back in that same order.
 */
package rentano.auioponhefce.suggest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How far the download of one address has come, in percent.
 */
public final class ProgressInfo implements Parcelable {
  public static final Parcelable.Creator<ProgressInfo> CREATOR = new ProgressInfoCreator();
  public String address;
  public int progress;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(address);
    dest.writeInt(progress);
  }
}
