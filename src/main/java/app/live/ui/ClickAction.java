package app.live.ui;

import kotlin.jvm.functions.Function0;

/** A handler of the live screen's lambdas that takes nothing, such as a click. */
public interface ClickAction extends Function0 {
}
