package o4

import Q4.Name
import c4.k_2
import app.descriptors.ClassDescriptor
import app.descriptors.ModuleDescriptor
import u4.w_2
import z4.NoLookupLocation

class g_2(
    @JvmField val r: KotlinBuiltIns,
    @JvmField val q: Int,
) : k_2 {
    /**
     * q 0 expects a Name and q 1 a ModuleDescriptor. Other inputs fail the cast.
     */
    override fun a(o: Any?): Any? = when (q) {
        0 -> {
            val name = o as Name
            val packageName = p_2.k
            // An unknown name or a non-class classifier throws AssertionError, never returns null.
            val classifier = (r.k().S(packageName) as w_2).w!!
                .a(
                    name,
                    NoLookupLocation.FROM_BUILTINS,
                ) ?: throw AssertionError(
                    "Built-in class " + (packageName.c(name).toString() + " is not found"),
                )
            if (classifier !is ClassDescriptor) {
                throw AssertionError("Must be a class descriptor $name, but was $classifier")
            }
            classifier
        }

        else -> {
            (o as ModuleDescriptor)
                .j()
                .g(
                    r.u(),
                )
        }
    }
}
