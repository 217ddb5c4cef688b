/*
 * Gives shorter function and property names to members of the kotlin-reflect internal descriptor
 * and name API. Each one forwards directly to a single member, with no checks or caching. The file
 * also adds two Compose helpers: one packs a Rect's center through ColorMath, and one turns a
 * scroll distance into an animated series of scrollBy calls.
 */
package app.language.parser

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.geometry.Rect
import colors.ColorMath
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.Variance

// The library members MiscUtils calls under shorter names.

internal fun DeclarationDescriptor.container(): DeclarationDescriptor? = containingDeclaration

/**
 * A null declaration descriptor is passed through unchanged.
 */
internal fun TypeConstructor.declaration(): ClassifierDescriptor? = declarationDescriptor

internal fun KotlinType.memberScope(): MemberScope = memberScope

internal fun ClassDescriptor.thisAsReceiver(): ReceiverParameterDescriptor = thisAsReceiverParameter

internal fun ClassDescriptor.innerScope(): MemberScope = unsubstitutedInnerClassesScope

internal fun TypeParameterDescriptor.variance(): Variance = variance

internal fun ClassifierDescriptor.defaultType(): SimpleType = defaultType

internal fun Name.text(): String = asString()

/**
 * Whatever getCapability returns, including null, is passed through as is.
 */
internal fun <T> ModuleDescriptor.capability(key: ModuleCapability<T>): T? = getCapability(key)

internal fun ModuleDescriptor.packageView(fqName: FqName): PackageViewDescriptor = getPackage(fqName)

internal val ClassId.packageName: FqName get() = packageFqName

internal val ClassId.relativeName: FqName get() = relativeClassName

/**
 * Converts to the unsafe form so callers can reach its segments, as segments below does.
 */
internal val FqName.path: FqNameUnsafe get() = toUnsafe()

/**
 * For a name such as "a.b.c", this gives the three names a, b and c in order.
 */
internal fun FqNameUnsafe.segments(): List<Name> = pathSegments()

internal fun ResolutionScope.contributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? =
    getContributedClassifier(name, location)

/**
 * The ClassId and the type parameter counts are forwarded unchanged.
 */
internal fun NotFoundClasses.classFor(classId: ClassId, typeParametersCount: List<Int>): ClassDescriptor =
    getClass(classId, typeParametersCount)

/** The center, packed as [ColorMath] packs its pair. */
internal fun Rect.center(): Long = ColorMath.pack(center.x, center.y)

/** Scrolls by [value] along [animationSpec]; returns the distance consumed. */
internal suspend fun ScrollScope.animateBy(value: Float, animationSpec: AnimationSpec<Float>): Float {
    // Holds the total distance actually consumed, not the animated position.
    var previousValue = 0f
    // Each frame scrolls by the gap between the new animation value and what has been consumed so
    // far. For example, with value 100, if the first frame reaches 30 but only 20 is consumed, a
    // frame at 70 asks for 50. At an edge the gap keeps growing, but the animation still runs to
    // its end.
    animate(0f, value, animationSpec = animationSpec) { currentValue, _ ->
        previousValue += scrollBy(currentValue - previousValue)
    }
    // This can be less than value when scrolling stops short, and it is 0 for a value of 0.
    return previousValue
}
