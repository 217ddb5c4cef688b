package functions;

/** A click handler; raw, so it passes as any Function0 (the settings lambdas hand it to () -> Unit). */
public interface ClickAction extends kotlin.jvm.functions.Function0 {
}
