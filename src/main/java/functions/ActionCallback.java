package functions;

/** A one-value change handler; raw, so it passes as any Function1 the settings screen takes. */
public interface ActionCallback extends kotlin.jvm.functions.Function1 {
}
