/*
 * Sits between an extractor and a downstream TrackOutput and, when the parser factory supports the
 * incoming format, turns subtitle samples into encoded cues. format picks the parser and rewrites
 * the downstream format, sampleData appends raw bytes to an internal buffer, and sampleMetadata
 * parses the sample just written and drops the consumed bytes. With no parser, every call goes
 * straight downstream.
 */
package app.navigation2;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.SubtitleParser;

import callback.CuesSampleCallback;

import java.io.EOFException;
import java.io.IOException;
import java.util.Objects;

/** A {@link TrackOutput} that parses subtitle samples into cues before passing them downstream. */
public final class SubtitleTrackOutput implements TrackOutput {

  public final TrackOutput downstream;
  public final SubtitleParser.Factory decoderFactory;
  public final CueEncoder cueBuffer;

  public SubtitleParser decoder;

  /**
   * Unparsed bytes live in dataBytes from dataStart up to dataEnd.
   */
  public byte[] dataBytes;
  public int dataStart;
  public int dataEnd;
  public Format inputFormat;
  public final ParsableByteArray scratch;

  public SubtitleTrackOutput(TrackOutput innerOutput, SubtitleParser.Factory decoderFactory) {
    this.downstream = innerOutput;
    this.decoderFactory = decoderFactory;
    this.cueBuffer = new CueEncoder();
    dataStart = 0;
    dataEnd = 0;
    dataBytes = Util.EMPTY_BYTE_ARRAY;
    scratch = new ParsableByteArray();
  }

  @Override
  public final void format(Format format) {
    Objects.requireNonNull(format.sampleMimeType);
    // The sample mime type must map to the text track type.
    Assertions.checkArgument(MimeTypes.getTrackType(format.sampleMimeType) == C.TRACK_TYPE_TEXT);
    // A parser is created only when the format differs from the previous one, so repeated
    // identical formats keep the current parser.
    if (!format.equals(inputFormat)) {
      inputFormat = format;
      decoder = decoderFactory.supportsFormat(format) ? decoderFactory.create(format) : null;
    }
    TrackOutput inner = downstream;
    SubtitleParser subtitleDecoder = decoder;
    if (subtitleDecoder == null) {
      inner.format(format);
    } else {
      Format.Builder builder = format.buildUpon();
      builder.setSampleMimeType(MimeTypes.normalizeMimeType("application/x-media3-cues"));
      // The original sample mime type is kept in codecs while the sample type becomes the cues
      // type.
      builder.setCodecs(format.sampleMimeType);
      builder.setSubsampleOffsetUs(Long.MAX_VALUE);
      builder.setCueReplacementBehavior(decoderFactory.getCueReplacementBehavior(format));
      inner.format(builder.build());
    }
  }

  @Override
  public final void sampleMetadata(
      long timeUs,
      int flags,
      int size,
      int offset,
      TrackOutput.CryptoData cryptoData) {
    if (decoder == null) {
      downstream.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    } else {
      Assertions.checkState(cryptoData == null, "DRM on subtitles is not supported");
      // sampleEnd is where the sample begins: for example dataEnd 100, offset 0 and size 40 give
      // 60, so bytes 60 to 99 are parsed.
      int sampleEnd = dataEnd - offset - size;
      decoder.parse(dataBytes, sampleEnd, size, SubtitleParser.OutputOptions.allCues(), new CuesSampleCallback(this, timeUs, flags));

      dataStart = sampleEnd + size;
      // Once every buffered byte is consumed, both indices reset to 0, so the next sample starts
      // at the front of the array.
      if (dataStart == dataEnd) {
        dataStart = 0;
        dataEnd = 0;
      }
    }
  }

  @Override
  public final int sampleData(
      DataReader input,
      int length,
      boolean allowEndOfInput,
      int sampleDataPart)
      throws IOException {
    if (decoder == null) {
      return downstream.sampleData(input, length, allowEndOfInput, sampleDataPart);
    }
    ensureCapacity(length);
    // length now holds the bytes actually read, which may be fewer than requested; -1 marks end of
    // input.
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
  public final void sampleData(
      ParsableByteArray data,
      int length,
      int offset) {
    if (decoder == null) {
      downstream.sampleData(data, length, offset);
      return;
    }
    ensureCapacity(length);
    data.readBytes(dataBytes, dataEnd, length);
    dataEnd += length;
  }

  public final void ensureCapacity(int length) {
    // Example: a 100-byte array with dataStart 60 and dataEnd 90 that needs 20 more has only 10
    // free at the end; 30 bytes are live, newLength is max(60, 50) = 60, which fits, so the same
    // array is reused, the live bytes move to the front and 70 bytes become free.
    if (dataBytes.length - dataEnd >= length) {
      return;
    }
    int bytesInBuffer = dataEnd - dataStart;
    int requiredLength = bytesInBuffer + length;
    // Attempt to grow the buffer.
    int newLength = Math.max(bytesInBuffer * 2, requiredLength);
    byte[] newData = newLength <= dataBytes.length ? dataBytes : new byte[newLength];

    System.arraycopy(dataBytes, dataStart, newData, 0, bytesInBuffer);
    dataStart = 0;
    dataEnd = bytesInBuffer;
    dataBytes = newData;
  }
}
