/*
 * Holds what the write probe needs (context, media store and name providers) and builds the
 * AppError that is returned when a storage location cannot be written.
 */
package app.recording;

import android.content.Context;

import app.auth.DispatchPredicate;
import app.error.AppError;
import app.navigation.DefaultValueFactory;

public final class AudioExporter {
    private static final AudioExporterCompanion Companion = new AudioExporterCompanion();
    /**
     * A single zero byte; WriteProbeSuspend writes exactly this array to test a location.
     */
    public static final byte[] probeBytes = new byte[]{(byte) 0};
    public final Context context;
    public final AudioMediaStore mediaLibrary;
    /**
     * Takes the StorageLocation being probed and yields the relative_path value, while
     * displayNameProvider yields the file name.
     */
    public final kotlin.jvm.functions.Function1 relativePathProvider;
    public final kotlin.jvm.functions.Function0 displayNameProvider;

    public AudioExporter(Context context, AudioMediaStore mediaLibrary, DispatchPredicate relativePathProvider, DefaultValueFactory displayNameProvider) {
        this.context = context;
        this.mediaLibrary = mediaLibrary;
        this.relativePathProvider = relativePathProvider;
        this.displayNameProvider = displayNameProvider;
    }

    public static final AudioExporterCompanion getCompanion() {
        return Companion;
    }

    /**
     * getClass only forces a NullPointerException on a null exporter; the detail string goes into
     * the message and is also passed as the last AppError argument.
     */
    public static final AppError recordFailure(AudioExporter audioExporter, String str) {
        audioExporter.getClass();
        return new AppError("LOCAL_AUDIO_RECORD_FAILED", "\u8fd9\u4e2a\u4f4d\u7f6e\u5199\u4e0d\u8fdb\u53bb\uff08" + str + "\uff09", true, null, str);
    }
}
