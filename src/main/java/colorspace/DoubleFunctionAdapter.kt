package colorspace

import java.util.function.DoubleUnaryOperator

/**
 * Adapts a pure Kotlin ActionCallback to a Java DoubleUnaryOperator.
 * Used by ColorSpace.Rgb.
 */
class DoubleFunctionAdapter(
    private val function: (Any?) -> Any?
) : DoubleUnaryOperator {
    override fun applyAsDouble(v: Double): Double {
        // The callback must return a Number; any other result throws ClassCastException here.
        return (function(v) as Number).toDouble()
    }
}
