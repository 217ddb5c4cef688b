package app.install.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Shared composable lambdas for the update dialogs' texts and button labels: 1 and 2 by the
 * metered prompt, 4 to 6 by UpdateActionsComposable, 7 by DownloadProgressLambda, 8 by
 * InstallGuideLambda, and 9 and 10 by StatusActionLambda.
 */
public abstract class MobileDataDialogComposables {
    public static final Function3 dataLambda1;
    public static final Function3 dataLambda10;
    public static final Function3 dataLambda11;
    public static final Function3 dataLambda2;
    public static final Function3 dataLambda3;
    public static final Function3 dataLambda4;
    public static final Function3 dataLambda5;
    public static final Function3 dataLambda6;
    public static final Function3 dataLambda7;
    public static final Function3 dataLambda8;
    public static final Function3 dataLambda9;

    static {
        // Renaming or reassigning an entry means updating those call sites too. Each entry gets
        // its own distinct integer.
        dataLambda1 = ComposableLambdaKt.composableLambdaInstance(-1226753567, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            MobileDataDownloadButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda2 = ComposableLambdaKt.composableLambdaInstance(1663022051, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            SkipDownloadButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda3 = ComposableLambdaKt.composableLambdaInstance(929943912, false, MobileDataPromptLambda.INSTANCE);
        dataLambda4 = ComposableLambdaKt.composableLambdaInstance(262919011, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            UpdateNowButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda5 = ComposableLambdaKt.composableLambdaInstance(-1956399962, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            LaterButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda6 = ComposableLambdaKt.composableLambdaInstance(-1302597893, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            IgnoreVersionButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda7 = ComposableLambdaKt.composableLambdaInstance(-1714883495, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            CancelDownloadButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda8 = ComposableLambdaKt.composableLambdaInstance(2098915761, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            LaterButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda9 = ComposableLambdaKt.composableLambdaInstance(907263279, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            CheckUpdateButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda10 = ComposableLambdaKt.composableLambdaInstance(-1127883065, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            LaterButtonContent.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
        dataLambda11 = ComposableLambdaKt.composableLambdaInstance(853971652, false, EmptyContentLambda.INSTANCE);
    }
}
