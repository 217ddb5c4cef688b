package colorspace.model

import android.graphics.ColorSpace

/** A colour space as ColorSpaceMapper maps it to and from android.graphics.ColorSpace. */
interface ColorSpaceSpec

/** The spaces Android names; each maps to its ColorSpace.Named entry. */
enum class StandardSpaces : ColorSpaceSpec {
    SRGB, EXTENDED_SRGB, LINEAR_SRGB, LINEAR_EXTENDED_SRGB, BT709, BT2020, DCI_P3, DISPLAY_P3,
    NTSC_1953, SMPTE_C, ADOBE_RGB, PRO_PHOTO_RGB, ACES, ACESCG, CIE_XYZ, CIE_LAB,
}

/** A white point as xy chromaticity. */
data class ChromaticityModel(val x: Float, val y: Float) {
    fun toArray(): FloatArray = floatArrayOf(x, y)
}

/** ICC parametric transfer curve, as ColorSpace.Rgb.TransferParameters takes it. */
data class TransferParams(
    val g: Double,
    val a: Double,
    val b: Double,
    val c: Double,
    val d: Double,
    val e: Double,
    val f: Double,
)

/** An RGB space given by primaries, white point and transfer functions. */
class RgbSpec(
    val name: String,
    val primaries: FloatArray,
    val whitePoint: ChromaticityModel,
    val matrixXYZ: FloatArray,
    val transfer: TransferParams?,
    val toLinear: (Any?) -> Any?,
    val fromLinear: (Any?) -> Any?,
    val min: Float,
    val max: Float,
    val namedId: Int,
) : ColorSpaceSpec

/** The opto-electronic (isOetf) or electro-optical transfer function of [space]. */
class SpaceTransferFunction(
    private val space: ColorSpace.Rgb,
    private val isOetf: Boolean,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val v = (value as Number).toDouble()
        return if (isOetf) space.oetf.applyAsDouble(v) else space.eotf.applyAsDouble(v)
    }
}
