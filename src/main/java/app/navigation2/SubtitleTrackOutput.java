package app.navigation2;

import callback.CuesSampleCallback;

import datasource.DataException;
import datasource.LoadException;
import datasource.ReadException;
import datasource.SourceException;
import datasource.StreamException;
import datasource.TransferException;

import extractor.CueWriter;
import extractor.SampleEncryption;
import extractor.SampleSink;

import java.io.EOFException;
import java.util.Objects;

import media.InputReader;
import media.MimeTypeUtil;
import media.TrackFormat;
import media.TrackFormatBuilder;

import util.Checks;
import util.CommonUtil;
import util.ReadableBuffer;

/** A {@link SampleSink} that parses subtitle samples into cues before passing them downstream. */
public final class SubtitleTrackOutput implements SampleSink {

  public final SampleSink downstream;
  public final FeedbackDraft decoderFactory;
  public final CueWriter cueBuffer;

  public DraftStore decoder;

  public byte[] dataBytes;
  public int dataStart;
  public int dataEnd;
  public TrackFormat inputFormat;
  public final ReadableBuffer scratch;

  /**
   * The buffer starts empty and grows on first write. Bytes between dataStart and dataEnd are
   * received but not yet parsed.
   */
  public SubtitleTrackOutput(SampleSink innerOutput, FeedbackDraft decoderFactory) {
    this.downstream = innerOutput;
    this.decoderFactory = decoderFactory;
    this.cueBuffer = new CueWriter(28, false);
    dataStart = 0;
    dataEnd = 0;
    dataBytes = CommonUtil.EMPTY_BYTE_ARRAY;
    scratch = new ReadableBuffer();
  }

  @Override
  public final void format(TrackFormat format) {
    Objects.requireNonNull(format.sampleMimeType);
    // The sample mime type must map to track type 3 (text).
    Checks.checkArgument(MimeTypeUtil.getTrackType((format.sampleMimeType)) == 3);
    // The decoder is re-created only when the format differs from the last one, so a repeated
    // equal format keeps the current decoder.
    if (!format.equals(inputFormat)) {
      inputFormat = format;
      // A null decoder puts this sink in pass-through mode, and every other method then forwards
      // unchanged to downstream.
      decoder = decoderFactory.supportsFormat(format) ? decoderFactory.create(format) : null;
    }
    SampleSink inner = downstream;
    DraftStore subtitleDecoder = decoder;
    if (subtitleDecoder == null) {
      inner.format(format);
    } else {
      TrackFormatBuilder builder = format.buildUpon();
      builder.sampleMimeType = MimeTypeUtil.normalize("application/x-media3-cues");
      // The source mime type is kept in codecs, so downstream can still tell what the cues were
      // parsed from.
      builder.codecs = format.sampleMimeType;
      builder.subsampleOffsetUs = Long.MAX_VALUE;
      builder.cueReplacementBehavior = decoderFactory.getCueReplacementBehavior(format);
      inner.format(new TrackFormat(builder));
    }
  }

  @Override
  public final void sampleMetadata(
      long timeUs,
      int flags,
      int size,
      int offset,
      SampleEncryption cryptoData) {
    if (decoder == null) {
      downstream.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    } else {
      Checks.checkState("DRM on subtitles is not supported", cryptoData == null);
      // offset counts the bytes written after this sample's end. For example, dataEnd 100, offset
      // 10 and size 30 place the sample at 60..89.
      int sampleEnd = dataEnd - offset - size;
      decoder.parse(dataBytes, sampleEnd, size, ParseOptions.DEFAULT, new CuesSampleCallback(this, timeUs, flags));

      dataStart = sampleEnd + size;
      // Once every buffered byte is parsed, both indices return to 0, so later samples reuse the
      // array from its start.
      if (dataStart == dataEnd) {
        dataStart = 0;
        dataEnd = 0;
      }
    }
  }

  @Override
  public final int sampleData(
      InputReader input,
      int length,
      boolean allowEndOfInput)
      throws ReadException, SourceException, DataException, StreamException, TransferException, LoadException,
          EOFException {
    if (decoder == null) {
      return downstream.sampleData(input, length, allowEndOfInput);
    }
    ensureCapacity(length);
    // read may return fewer than length bytes, and only the returned count is added to dataEnd.
    length = input.read(dataBytes, dataEnd, length);
    if (length == -1) {
      if (allowEndOfInput) {
        return -1;
      }
      throw new EOFException();
    }
    dataEnd += length;
    return length;
  }

  @Override
  public final void sampleBytes(
      ReadableBuffer data,
      int length,
      int offset) {
    if (decoder == null) {
      downstream.sampleBytes(data, length, offset);
      return;
    }
    ensureCapacity(length);
    data.readBytes(dataBytes, dataEnd, length);
    dataEnd += length;
  }

  public final void ensureCapacity(int length) {
    if (dataBytes.length - dataEnd >= length) {
      return;
    }
    int bytesInBuffer = dataEnd - dataStart;
    int requiredLength = bytesInBuffer + length;
    // Attempt to grow the buffer.
    int newLength = Math.max(bytesInBuffer * 2, requiredLength);
    byte[] newData = newLength <= dataBytes.length ? dataBytes : new byte[newLength];

    // When newData is dataBytes this copy overlaps itself. System.arraycopy behaves as if it
    // copied through a temporary array, so the overlap is handled.
    System.arraycopy(dataBytes, dataStart, newData, 0, bytesInBuffer);
    dataStart = 0;
    dataEnd = bytesInBuffer;
    dataBytes = newData;
  }
}
