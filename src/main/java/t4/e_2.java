package t4;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class e_2 {
    /**
     * Read from StandardNames.FqNames.platformDependent once, when e_2 is first initialized, then shared.
     */
    public static final FqName a = StandardNames.FqNames.platformDependent;
}
