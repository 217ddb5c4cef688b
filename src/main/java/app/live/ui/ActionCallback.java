package app.live.ui;

import kotlin.jvm.functions.Function1;

/** A handler of the live screen's lambdas that takes one value, such as the applied context. */
public interface ActionCallback extends Function1 {
}
