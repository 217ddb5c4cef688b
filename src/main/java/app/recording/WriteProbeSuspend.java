/*
 * Coroutine body that tests whether a storage location accepts a new audio file: it creates a
 * file, writes AudioExporter.probeBytes, closes the file and deletes it. The StorageLocation
 * ordinal picks the route: 0 and 1 go through the AudioMediaStore, and 2 goes through the document
 * tree URI held in folderUri. Each expected failure, and any Throwable raised inside the try,
 * comes back as an Err wrapping AudioExporter.recordFailure; success is Ok(Unit). create copies
 * the captured values and the scope into a fresh instance, and invoke runs that instance at once.
 */
package app.recording;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.error.Err;
import app.error.Ok;
import kotlin.io.CloseableKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public final class WriteProbeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * CoroutineScope handed to create; invokeSuspend reads it back at the start.
     */
    public Object scope;
    public final AudioExporter exporter;
    public final String folderUri;
    /**
     * Chooses the branch by its ordinal, and is passed to relativePathProvider and into the error
     * texts.
     */
    public final StorageLocation mode;

    public WriteProbeSuspend(StorageLocation storageLocation, AudioExporter audioExporter, String str, Continuation continuation) {
        super(2, continuation);
        this.mode = storageLocation;
        this.exporter = audioExporter;
        this.folderUri = str;
    }

    /** Creates a document of that name and type in the picked folder (a document tree URI); null when the folder refuses. */
    public static Uri createDocument(ContentResolver contentResolver, String treeUri, String mimeType, String displayName) throws FileNotFoundException {
        // The document id of the tree names the tree root, so the new document is created directly
        // in the picked folder.
        Uri tree = Uri.parse(treeUri);
        return DocumentsContract.createDocument(contentResolver, DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)), mimeType, displayName);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StorageLocation storageLocation = this.mode;
        AudioExporter audioExporter = this.exporter;
        String str = this.folderUri;
        WriteProbeSuspend ret = new WriteProbeSuspend(storageLocation, audioExporter, str, continuation);
        ret.scope = obj;
        return ret;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance and drives it synchronously; the body calls no suspend
        // function, so it finishes within this call.
        return ((WriteProbeSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object firstToThird;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This sits outside the try, so a failed Result passed in is rethrown to the caller
        // instead of becoming an Err.
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // Ordinals 0 and 1 share the media store route, and 2 needs folderUri; any other
            // ordinal throws NoWhenBranchMatchedException, which the catch below turns into an
            // Err.
            switch (this.mode.ordinal()) {
                case 0:
                case 1:
                    final AudioMediaStore mediaLibrary = this.exporter.mediaLibrary;
                    // is_pending 1 keeps the new entry hidden while it is written; relative_path
                    // comes from relativePathProvider for this mode.
                    String insert = mediaLibrary.insert(MapsKt.mapOf(new Pair[]{new Pair("_display_name", this.exporter.displayNameProvider.invoke()), new Pair("mime_type", "audio/wav"), new Pair("relative_path", this.exporter.relativePathProvider.invoke(this.mode)), new Pair("is_pending", new Integer(1))}));
                    // A null URI string means the media store made no entry; the message embeds
                    // the toString of the mode.
                    if (insert == null) {
                        firstToThird = new Err(AudioExporter.recordFailure(this.exporter, "\u5a92\u4f53\u5e93 insert \u8fd4\u56de null\uff08" + this.mode + "\uff09"));
                    } else {
                        // The string returned by insert is parsed back into a Uri, and the stream
                        // is opened through the ContentResolver of the context.
                        OutputStream openOutputStream = ((Context) mediaLibrary.getContext()).getContentResolver().openOutputStream(Uri.parse(insert));
                        if (openOutputStream == null) {
                            firstToThird = new Err(AudioExporter.recordFailure(this.exporter, "\u5a92\u4f53\u5e93 openOutput \u8fd4\u56de null\uff08" + this.mode + "\uff09"));
                        } else {
                            try {
                                AudioExporter.getCompanion().getClass();
                                // A write failure propagates after the close below and ends in the
                                // outer catch as an Err that names the exception class.
                                openOutputStream.write(AudioExporter.probeBytes);
                            } catch (Throwable th2) {
                                // Close with the pending failure attached, then rethrow it.
                                CloseableKt.closeFinally(openOutputStream, th2);
                                throw th2;
                            }
                            // Normal close; an exception from close itself also ends in the outer
                            // catch.
                            CloseableKt.closeFinally(openOutputStream, null);
                            // The probe entry is deleted once the probe byte was written and the
                            // stream was closed, so no pending item stays behind.
                            mediaLibrary.delete(insert, null, null);
                            // Reached only when insert, write, close and delete all succeeded; a
                            // throwing delete goes to the outer catch instead, unlike in the tree
                            // route.
                            firstToThird = new Ok(Unit.INSTANCE);
                        }
                    }
                    return firstToThird;
                case 2:
                    AudioExporter audioExporter;
                    // A null or blank folderUri skips this block and reaches the final Err about
                    // the missing tree URI.
                    String str = this.folderUri;
                    if (str != null) {
                        if (!StringsKt.isBlank(str)) {
                            firstToThird = str;
                        } else {
                            firstToThird = null;
                        }
                        if (firstToThird != null) {
                            audioExporter = this.exporter;
                            ContentResolver contentResolver2 = audioExporter.context.getContentResolver();
                            String str2 = this.folderUri;
                            String str22 = "audio/wav";
                            // The document gets the same display name the media store route uses,
                            // with the MIME type audio/wav.
                            String str3 = (String) audioExporter.displayNameProvider.invoke();
                            Uri createDocument = createDocument(contentResolver2, str2, str22, str3);
                            // Without a document, the error is returned at once and the stream
                            // steps are skipped.
                            if (createDocument == null) {
                                return new Err(AudioExporter.recordFailure(this.exporter, "\u81ea\u9009\u76ee\u5f55\u91cc\u5efa\u4e0d\u51fa\u6587\u4ef6\uff08\u591a\u534a\u662f\u53ea\u8bfb/\u6388\u6743\u88ab\u64a4\u9500\uff09"));
                            }
                            OutputStream openOutputStream2 = audioExporter.context.getContentResolver().openOutputStream(createDocument);
                            if (openOutputStream2 == null) {
                                firstToThird = new Err(AudioExporter.recordFailure(this.exporter, "\u81ea\u9009\u76ee\u5f55\u91cc\u7684\u6587\u4ef6\u6253\u4e0d\u5f00\u5199\u5165\u6d41"));
                            } else {
                                try {
                                    AudioExporter.getCompanion().getClass();
                                    openOutputStream2.write(AudioExporter.probeBytes);
                                } catch (Throwable th7) {
                                    // Close with the pending failure attached, then rethrow it.
                                    CloseableKt.closeFinally(openOutputStream2, th7);
                                    throw th7;
                                }
                                // The close comes before deleteDocument; an exception from close
                                // reaches the outer catch and skips the delete.
                                CloseableKt.closeFinally(openOutputStream2, null);
                                // The probe file is only a test; failing to remove it is ignored.
                                try {
                                    DocumentsContract.deleteDocument(audioExporter.context.getContentResolver(), createDocument);
                                } catch (Throwable th62) {
                                    // The failure is wrapped and dropped, so the result stays Ok.
                                    ResultKt.createFailure(th62);
                                }
                                firstToThird = new Ok(Unit.INSTANCE);
                            }
                            return firstToThird;
                        }
                    }
                    return new Err(AudioExporter.recordFailure(this.exporter, "SAF \u6863\u6ca1\u6709 tree uri"));
                default:
                    // Only ordinals 0 to 2 are handled; this throw is caught by the outer catch.
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th622) {
            // Any Throwable from the try, including rethrown write errors, becomes an Err; for
            // example, an IOException with the message "disk full" adds "IOException: disk full"
            // after the fixed prefix.
            Object failure = ResultKt.createFailure(th622);
            Throwable error = th622;
            if (error != null) {
                return new Err(AudioExporter.recordFailure(this.exporter, "\u63a2\u6d4b\u5199\u629b\u5f02\u5e38\uff1a" + error.getClass().getSimpleName() + ": " + error.getMessage()));
            }
            return failure;
        }
    }
}
