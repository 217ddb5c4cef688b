package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import metadata.MotionPhotoMetadata;
import metadata.SlowMotionData;
import metadata.SlowMotionSegment;
import metadata.SmtaMetadata;

/**
 * One creator for the metadata entries. The kind picks the class: 23 MotionPhotoMetadata,
 * 24 SlowMotionData, 25 SlowMotionSegment, 26 SmtaMetadata.
 */
public final class ParcelCreator implements Parcelable.Creator {
  private final int kind;

  public ParcelCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public Object createFromParcel(Parcel in) {
    switch (kind) {
      case 23:
        return new MotionPhotoMetadata(in);
      case 24:
        ArrayList<SlowMotionSegment> segments = new ArrayList<>();
        in.readList(segments, SlowMotionSegment.class.getClassLoader());
        return new SlowMotionData(segments);
      case 25:
        // Read in the order writeToParcel wrote them: start, end, then the speed divisor.
        long startTimeMs = in.readLong();
        long endTimeMs = in.readLong();
        return new SlowMotionSegment(in.readInt(), startTimeMs, endTimeMs);
      default:
        return new SmtaMetadata(in);
    }
  }

  @Override
  public Object[] newArray(int size) {
    switch (kind) {
      case 23:
        return new MotionPhotoMetadata[size];
      case 24:
        return new SlowMotionData[size];
      case 25:
        return new SlowMotionSegment[size];
      default:
        return new SmtaMetadata[size];
    }
  }
}
