/*
 * Frame for suspending ApkDownloader.download, holding the source downloader, the resume value and
 * a label.
 */
package app.update;

/**
 * Continuation for ApkDownloader.download.
 */
public final class DownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApkDownloader source;

    public DownloadContinuation(ApkDownloader source, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, every argument except this frame is null or 0L, and the label has its sign
        // bit set just before the call.
        Object downloadOnce = this.source.download(null, null, null, 0L, null, this);
        // Either the suspension marker or the downloaded file.
        return downloadOnce;
    }
}
