/*
 * Metadata entry that records where the photo and video parts sit within a motion photo file,
 * along with the photo's timestamp. The five long fields are written to a Parcel and read back in
 * one fixed order, so the Parcel constructor and writeToParcel must stay in step. equals, hashCode
 * and toString all cover the same five fields.
 */
package metadata;

import parcel.ParcelCreator;
import com.google.common.primitives.Longs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.Metadata;

/** Metadata about a file containing a motion photo. */
public final class MotionPhotoMetadata implements Metadata.Entry {

  /**
   * Built from the shared ParcelCreator with the argument 23.
   */
  public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new ParcelCreator(23);

  /** The position of the start of the photo data within the motion photo. */
  public final long photoStartPosition;

  /** The size of the photo data. */
  public final long photoSize;

  /** The presentation timestamp of the photo, in microseconds. */
  public final long photoPresentationTimestampUs;

  /** The position of the start of the video data within the motion photo. */
  public final long videoStartPosition;

  /** The size of the video data. */
  public final long videoSize;

  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  /**
   * Reads the five longs in exactly the order writeToParcel writes them; reordering either side
   * would swap field values when the object comes back from a Parcel.
   */
  public MotionPhotoMetadata(Parcel in) {
    this.photoStartPosition = in.readLong();
    this.photoSize = in.readLong();
    this.photoPresentationTimestampUs = in.readLong();
    this.videoStartPosition = in.readLong();
    this.videoSize = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(photoStartPosition);
    dest.writeLong(photoSize);
    dest.writeLong(photoPresentationTimestampUs);
    dest.writeLong(videoStartPosition);
    dest.writeLong(videoSize);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // An exact class match is required, so no other class ever compares equal to this one.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
    return photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize;
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field times 31, using Guava's Longs.hashCode to fold a long's
    // high and low 32 bits together. For example, if all five fields are 0, each step adds 0, so
    // the result is 17 × 31^5 = 486695567.
    int result = 17;
    result = 31 * result + Longs.hashCode(photoStartPosition);
    result = 31 * result + Longs.hashCode(photoSize);
    result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Longs.hashCode(videoStartPosition);
    result = 31 * result + Longs.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    // Lists all five fields by name.
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }
}
