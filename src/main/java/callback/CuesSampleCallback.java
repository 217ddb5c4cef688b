package callback;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;

import app.navigation2.SubtitleTrackOutput;

/**
 * Passes each list of parsed cues downstream as one sample of encoded cues, timed from the
 * subtitle sample it was parsed from.
 */
public final class CuesSampleCallback implements Consumer<CuesWithTiming> {
  private final SubtitleTrackOutput output;
  private final long timeUs;
  private final int flags;

  public CuesSampleCallback(SubtitleTrackOutput output, long timeUs, int flags) {
    this.output = output;
    this.timeUs = timeUs;
    this.flags = flags;
  }

  @Override
  public void accept(CuesWithTiming cuesWithTiming) {
    Format format = Assertions.checkStateNotNull(output.inputFormat);
    byte[] cuesBytes = output.cueBuffer.encode(cuesWithTiming.cues, cuesWithTiming.durationUs);
    output.scratch.reset(cuesBytes);
    output.downstream.sampleData(output.scratch, cuesBytes.length);
    long sampleTimeUs;
    if (cuesWithTiming.startTimeUs == C.TIME_UNSET) {
      // Cues without their own start time take the subtitle sample's time.
      Assertions.checkState(format.subsampleOffsetUs == Format.OFFSET_SAMPLE_RELATIVE);
      sampleTimeUs = timeUs;
    } else if (format.subsampleOffsetUs == Format.OFFSET_SAMPLE_RELATIVE) {
      sampleTimeUs = timeUs + cuesWithTiming.startTimeUs;
    } else {
      sampleTimeUs = cuesWithTiming.startTimeUs + format.subsampleOffsetUs;
    }
    output.downstream.sampleMetadata(
        sampleTimeUs, flags | C.BUFFER_FLAG_KEY_FRAME, cuesBytes.length, 0, null);
  }
}
