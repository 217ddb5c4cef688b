/*
 * Metadata entry for an smta atom, holding the capture frame rate and the number of SVC temporal
 * layers. The two values go to a Parcel as a float and then an int, and the Parcel constructor
 * reads them back in the same order. equals, hashCode and toString cover both fields.
 */
package metadata;

import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.Metadata;

/** Stores metadata from the smta atom. */
public final class SmtaMetadata implements Metadata.Entry {

  /**
   * Built from the shared ParcelCreator with the argument 26.
   */
  public static final Parcelable.Creator<SmtaMetadata> CREATOR = new ParcelCreator(26);

  /** Specifies the frame rate of capture. */
  public final float captureFrameRate;

  /** Specifies the amount of SVC temporal layers. */
  public final int svcTemporalLayerCount;

  public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  /**
   * Must read the float before the int, matching writeToParcel; reading them in the other order
   * would decode the wrong bytes.
   */
  public SmtaMetadata(Parcel in) {
    this.captureFrameRate = in.readFloat();
    this.svcTemporalLayerCount = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(captureFrameRate);
    dest.writeInt(svcTemporalLayerCount);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SmtaMetadata other = (SmtaMetadata) obj;
    // The frame rate is compared with ==, so two rates are equal only when their float values
    // match exactly.
    return captureFrameRate == other.captureFrameRate
        && svcTemporalLayerCount == other.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    // Seed 17 and multiplier 31. For example, a frame rate of 0f hashes to 0 and a layer count of
    // 0 adds 0, giving 17 × 31 × 31 = 16337.
    int result = 17;
    result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
    result = 31 * result + svcTemporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount=" + svcTemporalLayerCount;
  }
}
