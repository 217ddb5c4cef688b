/*
 * Exposes kotlin-reflect's fully-qualified-names-in-types descriptor renderer as a static Java
 * field.
 */
package rendering

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

object DeclarationRenderer {
    @JvmField
    val fqNameRenderer: DescriptorRenderer = DescriptorRenderer.FQ_NAMES_IN_TYPES
}
