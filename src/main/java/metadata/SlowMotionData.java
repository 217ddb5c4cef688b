/*
 * Metadata entry that holds an ordered list of SlowMotionSegment values and rejects the list if
 * any segment starts before the previous one ends. It writes the list to a Parcel with writeList.
 * Equality and hashing delegate to the list.
 */
package metadata;

import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;

/** Stores a slow motion division. */
public final class SlowMotionData implements Metadata.Entry {

  public static final Parcelable.Creator<SlowMotionData> CREATOR = new ParcelCreator(24);

  /** A list of segments. */
  public final List<SlowMotionSegment> segments;

  /**
   * Assertions.checkArgument throws IllegalArgumentException on an overlap. The given list object
   * itself is stored, so later changes to that list show through segments.
   */
  public SlowMotionData(ArrayList<SlowMotionSegment> segments) {
    Assertions.checkArgument(!segmentsOverlap(segments));
    this.segments = segments;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeList parcels each segment through its own writeToParcel.
    dest.writeList(segments);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SlowMotionData other = (SlowMotionData) obj;
    return segments.equals(other.segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return "SlowMotion: segments=" + segments;
  }

  /**
   * Compares each segment's start with the previous segment's end, so it relies on the list being
   * sorted by start. For example, [0,100) then [100,200) passes because 100 is not less than 100,
   * while [0,100) then [50,150) overlaps. An unsorted pair, such as [100,200) then [0,50), is also
   * reported as an overlap. An empty or single-element list returns false.
   */
  private static boolean segmentsOverlap(List<SlowMotionSegment> segments) {
    if (!segments.isEmpty()) {
      long end = segments.get(0).endTimeMs;
      for (int i = 1; i < segments.size(); i++) {
        if (segments.get(i).startTimeMs < end) {
          return true;
        }
        end = segments.get(i).endTimeMs;
      }
    }
    return false;
  }
}
