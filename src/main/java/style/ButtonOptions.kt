/*
 * Aliases Compose's Shape as ButtonOptions; this is a different type from shape.ButtonOptions.
 */
package style

typealias ButtonOptions = androidx.compose.ui.graphics.Shape
