/*
 * Parcelable value holding one slow motion segment: start and end times in milliseconds and a
 * speed divisor. The constructor requires the start to come strictly before the end. writeToParcel
 * emits two longs and then an int, so anything that reads a segment back must use that order.
 * SlowMotionData relies on these times to check that segments do not overlap.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

import parcel.ParcelCreator;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

/** A slow motion segment. */
public final class SlowMotionSegment implements Parcelable {

  /**
   * Built from the shared ParcelCreator with the argument 25.
   */
  public static final Parcelable.Creator<SlowMotionSegment> CREATOR = new ParcelCreator(25);

  /** The start time, in milliseconds. */
  public final long startTimeMs;

  /** The end time, in milliseconds. */
  public final long endTimeMs;

  /** The speed divisor for the segment. */
  public final int speedDivisor;

  public SlowMotionSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
    // A zero-length segment, where start equals end, also fails and throws
    // IllegalArgumentException.
    Assertions.checkArgument(startTimeMs < endTimeMs);
    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    this.speedDivisor = speedDivisor;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written in the order start, end, divisor.
    dest.writeLong(startTimeMs);
    dest.writeLong(endTimeMs);
    dest.writeInt(speedDivisor);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SlowMotionSegment other = (SlowMotionSegment) obj;
    return startTimeMs == other.startTimeMs
        && endTimeMs == other.endTimeMs
        && speedDivisor == other.speedDivisor;
  }

  @Override
  public int hashCode() {
    // Boxes the three fields into an array and hashes it, so equal fields always give equal
    // hashes, in line with equals.
    return Arrays.hashCode(new Object[] {startTimeMs, endTimeMs, speedDivisor});
  }

  @Override
  public String toString() {
    int sdkInt = Util.SDK_INT;
    Locale locale = Locale.US;
    return "Segment: startTimeMs=" + startTimeMs + ", endTimeMs=" + endTimeMs + ", speedDivisor=" + speedDivisor;
  }
}
