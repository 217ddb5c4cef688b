package annotations

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

// Read as a value, Annotations.Companion is the static field, not the nested class.
private val annotationsCompanion: Annotations.Companion = Annotations.Companion

/** kotlin-reflect's annotation sets. */
object AnnotationSets {
    @JvmField
    val EMPTY: Annotations = annotationsCompanion.getEMPTY()
}
