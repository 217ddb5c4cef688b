/*
 * Holds eleven static b_2 wrappers, each pairing a fixed integer key with the singleton INSTANCE
 * of one content class, all created once when the class loads. Three more fields alias existing
 * wrappers instead of creating new ones.
 */
package app.install.ui;

import U.b_2;

public abstract class InstallDialogComposables {
    public static final b_2 installLambda1;
    public static final b_2 installLambda10;
    public static final b_2 installLambda11;
    public static final b_2 installLambda2;
    public static final b_2 installLambda3;
    public static final b_2 installLambda4;
    public static final b_2 installLambda5;
    public static final b_2 installLambda6;
    public static final b_2 installLambda7;
    public static final b_2 installLambda8;
    public static final b_2 installLambda9;
    // The labels MailboxSection's buttons draw.
    public static final b_2 signOutLabel;
    public static final b_2 signInLabel;
    public static final b_2 secondaryButtonLabel;

    static {
        BackIconComposable backIconComposable = BackIconComposable.INSTANCE;
        installLambda1 = new b_2(2019277908, backIconComposable, false);
        installLambda2 = new b_2(1160381467, GoToPermissionButton.INSTANCE, false);
        installLambda3 = new b_2(-1765738654, InstallNowButton.INSTANCE, false);
        installLambda4 = new b_2(1954561344, LogoutButton.INSTANCE, false);
        installLambda5 = new b_2(-1568739225, LoginRegisterButton.INSTANCE, false);
        installLambda6 = new b_2(-88070990, TranslationTipsSection.INSTANCE, false);
        installLambda7 = new b_2(151306383, RecalculateButtonContent.INSTANCE, false);
        installLambda8 = new b_2(804054804, CheckUpdateButtonContent.INSTANCE, false);
        installLambda9 = new b_2(-1922939492, CancelDownloadButtonContent.INSTANCE, false);
        installLambda10 = new b_2(-693485990, AccountPointsButton.INSTANCE, false);
        installLambda11 = new b_2(1042241649, FeedbackButton.INSTANCE, false);
        // The aliases are assigned after the wrappers in the same block, so they never hold null.
        // signOutLabel is the same object as installLambda4, signInLabel as installLambda5, and
        // secondaryButtonLabel as installLambda10.
        signOutLabel = installLambda4;
        signInLabel = installLambda5;
        secondaryButtonLabel = installLambda10;
    }
}
