/*
 * Creates eleven static b_2 wrappers, each around the INSTANCE of one content class with its own
 * fixed integer key, and exposes five of them again under role names. dataLambda7 through
 * dataLambda10 are the button contents that the download, install-guide and failure screens pass
 * to their buttons.
 */
package app.install.ui;

import U.b_2;

public abstract class MobileDataDialogComposables {
    public static final b_2 dataLambda1;
    public static final b_2 dataLambda10;
    public static final b_2 dataLambda11;
    public static final b_2 dataLambda2;
    public static final b_2 dataLambda3;
    public static final b_2 dataLambda4;
    public static final b_2 dataLambda5;
    public static final b_2 dataLambda6;
    public static final b_2 dataLambda7;
    public static final b_2 dataLambda8;
    public static final b_2 dataLambda9;

    static {
        MobileDataDownloadButtonContent mobileDataDownloadButtonContent = MobileDataDownloadButtonContent.INSTANCE;
        dataLambda1 = new b_2(-1226753567, mobileDataDownloadButtonContent, false);
        dataLambda2 = new b_2(1663022051, SkipDownloadButtonContent.INSTANCE, false);
        dataLambda3 = new b_2(929943912, MobileDataPromptLambda.INSTANCE, false);
        dataLambda4 = new b_2(262919011, UpdateNowButtonContent.INSTANCE, false);
        dataLambda5 = new b_2(-1956399962, OfferLaterButtonContent.INSTANCE, false);
        dataLambda6 = new b_2(-1302597893, IgnoreVersionButtonContent.INSTANCE, false);
        dataLambda7 = new b_2(-1714883495, DownloadingSecondaryButtonContent.INSTANCE, false);
        dataLambda8 = new b_2(2098915761, InstallSecondaryButtonContent.INSTANCE, false);
        dataLambda9 = new b_2(907263279, RetryButtonContent.INSTANCE, false);
        dataLambda10 = new b_2(-1127883065, LaterButtonContent.INSTANCE, false);
        // dataLambda11 wraps EmptyContentLambda, so it draws nothing.
        dataLambda11 = new b_2(853971652, EmptyContentLambda.INSTANCE, false);
    }

    // The names the pieces read: the metered prompt's download and skip buttons, then the offer's
    // update-now, later and ignore buttons.
    public static final b_2 updateButtonLabel = dataLambda1;
    /**
     * These initializers run after the static block because Java runs static initializers in
     * source order; if they were placed above the block, they would capture null.
     */
    public static final b_2 actionButtonLabel = dataLambda2;
    public static final b_2 primaryButtonLabel = dataLambda4;
    public static final b_2 secondaryButtonLabel = dataLambda5;
    public static final b_2 tertiaryButtonLabel = dataLambda6;
}
