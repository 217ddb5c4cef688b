/*
 * A function bound to a KotlinBuiltIns r that branches on q. With q 0 it takes a Name and returns
 * the ClassDescriptor of that name in the built-ins package of r's module. Any other q takes a
 * ModuleDescriptor and returns that module's invariant array type over r's String type.
 */
package o4

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl as w_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.jvm.functions.Function1 as k_2

class g_2(
    @JvmField val r: KotlinBuiltIns,
    @JvmField val q: Int,
) : k_2<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (q) {
        0 -> {
            val name = o as Name
            val packageName = StandardNames.BUILT_INS_PACKAGE_FQ_NAME
            // Assumes the package view is a LazyPackageViewDescriptorImpl; any other view type
            // fails the cast.
            val classifier = (r.builtInsModule.getPackage(packageName) as w_2).memberScope
                .getContributedClassifier(
                    name,
                    NoLookupLocation.FROM_BUILTINS,
                ) ?: throw AssertionError(
                    "Built-in class " + (packageName.child(name).toString() + " is not found"),
                )
            // A classifier that is found but is not a class descriptor is also reported as an
            // AssertionError.
            if (classifier !is ClassDescriptor) {
                throw AssertionError("Must be a class descriptor $name, but was $classifier")
            }
            classifier
        }

        else -> {
            (o as ModuleDescriptor)
                .builtIns
                .getArrayType(
                    Variance.INVARIANT, r.stringType,
                )
        }
    }
}
