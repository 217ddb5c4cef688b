package app.ui.language;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class SpacingTokens {
    public static final long spaceXs = TextUnitKt.getSp(18);
    public static final long spaceHero = TextUnitKt.getSp(56);
    public static final long spaceLarge = TextUnitKt.getSp(30);
    public static final long spaceMedium;
    public static final long spaceSmall;
    public static final long spaceRegular;
    public static final long spaceTight;

    static {
        // Result not kept.
        TextUnitKt.getSp(28);
        spaceMedium = TextUnitKt.getSp(20);
        spaceSmall = TextUnitKt.getSp(13);
        spaceRegular = TextUnitKt.getSp(15);
        // This is the only token built from a double; every other token uses an int.
        spaceTight = TextUnitKt.getSp(12.5);
    }
}
