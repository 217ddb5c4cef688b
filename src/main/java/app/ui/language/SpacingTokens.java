package app.ui.language;

public abstract class SpacingTokens {
    public static final long spaceXs = T5.m_2.Q(18);
    public static final long spaceHero = T5.m_2.Q(56);
    public static final long spaceLarge = T5.m_2.Q(30);
    public static final long spaceMedium;
    public static final long spaceSmall;
    public static final long spaceRegular;
    public static final long spaceTight;

    static {
        // Result not kept.
        T5.m_2.Q(28);
        spaceMedium = T5.m_2.Q(20);
        spaceSmall = T5.m_2.Q(13);
        spaceRegular = T5.m_2.Q(15);
        // This is the only token built with P from a double; every other token uses Q with an int.
        spaceTight = T5.m_2.P(12.5);
    }
}
