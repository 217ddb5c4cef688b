/*
 * Names a Compose animation spec over Float values as AnimationConfig.
 */
package animation

typealias AnimationConfig = androidx.compose.animation.core.AnimationSpec<Float>
