/*
 * Converts between the app's colour space specs and android.graphics.ColorSpace in both
 * directions. Standard specs map to the platform's named instances. A custom RGB spec is rebuilt
 * as ColorSpace.Rgb from its primaries, its white point and either parametric or function-based
 * transfer curves, and anything else becomes sRGB. The reverse path matches named ids first, then
 * reconstructs an RgbSpec from a ColorSpace.Rgb's fields, again falling back to sRGB.
 */
package colorspace

import android.graphics.ColorSpace
import colorspace.model.ChromaticityModel
import colorspace.model.ColorSpaceSpec
import colorspace.model.RgbSpec
import colorspace.model.StandardSpaces
import colorspace.model.TransferParams
import colorspace.model.SpaceTransferFunction

/**
 * ColorSpaceSpec 与 Android ColorSpace 之间的映射器
 */
object ColorSpaceMapper {

    /**
     * 从 Spec 映射到 Android ColorSpace
     */
    fun toColorSpace(spec: ColorSpaceSpec): ColorSpace {
        // 1. 预定义的标准空间直接映射到官方 Named 空间
        return when (spec) {
            // Branches compare with equals, so any spec equal to one of these constants gets the
            // shared platform instance instead of a new object.
            StandardSpaces.SRGB -> ColorSpace.get(ColorSpace.Named.SRGB)
            StandardSpaces.EXTENDED_SRGB -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            StandardSpaces.LINEAR_SRGB -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            StandardSpaces.LINEAR_EXTENDED_SRGB -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            StandardSpaces.BT709 -> ColorSpace.get(ColorSpace.Named.BT709)
            StandardSpaces.BT2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
            StandardSpaces.DCI_P3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
            StandardSpaces.DISPLAY_P3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            StandardSpaces.NTSC_1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
            StandardSpaces.SMPTE_C -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
            StandardSpaces.ADOBE_RGB -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            StandardSpaces.PRO_PHOTO_RGB -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            StandardSpaces.ACES -> ColorSpace.get(ColorSpace.Named.ACES)
            StandardSpaces.ACESCG -> ColorSpace.get(ColorSpace.Named.ACESCG)
            StandardSpaces.CIE_XYZ -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            StandardSpaces.CIE_LAB -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
            else -> {
                // 2. 自定义 RGB 空间：用 primaries/white 构造 ColorSpace.Rgb
                if (spec is colorspace.model.RgbSpec) {
                    // A non-null transfer selects the parametric constructor. The platform throws
                    // IllegalArgumentException for parameters that form an invalid transfer
                    // function, and that exception propagates out of this method.
                    val transfer = spec.transfer
                    val parameters = if (transfer != null) {
                        // The platform constructor takes a through f followed by the exponent g,
                        // so the order here must stay a, b, c, d, e, f, g.
                        ColorSpace.Rgb.TransferParameters(
                            transfer.a,
                            transfer.b,
                            transfer.c,
                            transfer.d,
                            transfer.e,
                            transfer.f,
                            transfer.g
                        )
                    } else {
                        null
                    }

                    // Without parametric values, the spec's fromLinear and toLinear lambdas become
                    // the OETF and EOTF, and min and max bound the encoded range, which the
                    // platform requires to satisfy min < max.
                    if (parameters != null) {
                        // The platform accepts primaries as 6 xy or 9 XYZ values and a white point
                        // of 2 or 3 values; other sizes throw.
                        return ColorSpace.Rgb(
                            spec.name,
                            spec.primaries,
                            spec.whitePoint.toArray(),
                            parameters
                        )
                    }

                    // 没有传递参数时，使用 Spec 自带的传递函数
                    return ColorSpace.Rgb(
                        spec.name,
                        spec.primaries,
                        spec.whitePoint.toArray(),
                        DoubleFunctionAdapter(spec.fromLinear),
                        DoubleFunctionAdapter(spec.toLinear),
                        spec.min,
                        spec.max
                    )
                }

                // 3. 最终回退 (Fallback)
                ColorSpace.get(ColorSpace.Named.SRGB)
            }
        }
    }

    /**
     * 从 Android ColorSpace 反向映射回 Spec
     */
    fun fromColorSpace(space: ColorSpace): ColorSpaceSpec {
        // Named platform spaces have ids equal to their Named ordinal, while spaces built with
        // public constructors get a negative id, so those always reach the else branch.
        val spec = when (space.id) {
            ColorSpace.Named.SRGB.ordinal -> StandardSpaces.SRGB
            ColorSpace.Named.ACES.ordinal -> StandardSpaces.ACES
            ColorSpace.Named.ACESCG.ordinal -> StandardSpaces.ACESCG
            ColorSpace.Named.ADOBE_RGB.ordinal -> StandardSpaces.ADOBE_RGB
            ColorSpace.Named.BT2020.ordinal -> StandardSpaces.BT2020
            ColorSpace.Named.BT709.ordinal -> StandardSpaces.BT709
            ColorSpace.Named.CIE_LAB.ordinal -> StandardSpaces.CIE_LAB
            ColorSpace.Named.CIE_XYZ.ordinal -> StandardSpaces.CIE_XYZ
            ColorSpace.Named.DCI_P3.ordinal -> StandardSpaces.DCI_P3
            ColorSpace.Named.DISPLAY_P3.ordinal -> StandardSpaces.DISPLAY_P3
            ColorSpace.Named.EXTENDED_SRGB.ordinal -> StandardSpaces.EXTENDED_SRGB
            ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> StandardSpaces.LINEAR_EXTENDED_SRGB
            ColorSpace.Named.LINEAR_SRGB.ordinal -> StandardSpaces.LINEAR_SRGB
            ColorSpace.Named.NTSC_1953.ordinal -> StandardSpaces.NTSC_1953
            ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> StandardSpaces.PRO_PHOTO_RGB
            ColorSpace.Named.SMPTE_C.ordinal -> StandardSpaces.SMPTE_C
            else -> {
                // 对于自定义空间，尝试从 Rgb 对象构造回 RgbSpec
                if (space is ColorSpace.Rgb) {
                    // This is null when the space uses arbitrary curves rather than parametric
                    // ones. Either way, the function pair below is handed the space itself.
                    val ts = space.transferParameters
                    val w = space.whitePoint
                    // 白点为 XYZ 时换算成 xy 色度坐标
                    val x = if(w.size == 3) w[0] / (w[0]+w[1]+w[2]) else w[0]
                    // A 3-value XYZ point is normalised to xy. For example, (0.9505, 1.0, 1.089)
                    // sums to 3.0395, giving x ≈ 0.3127 and y ≈ 0.3290. A 2-value point is used as
                    // is.
                    val y = if(w.size == 3) w[1] / (w[0]+w[1]+w[2]) else w[1]
                    
                    // Only channel 0's range is read, because ColorSpace.Rgb holds one range for
                    // all channels. namedId keeps the original id, including negative ones.
                    RgbSpec(
                        name = space.name,
                        primaries = space.primaries,
                        whitePoint = ChromaticityModel(x, y),
                        matrixXYZ = space.transform,
                        transfer = if (ts != null) TransferParams(
                           g = ts.g,
                           a = ts.a,
                           b = ts.b,
                           c = ts.c,
                           d = ts.d,
                           e = ts.e,
                           f = ts.f
                        ) else null,
                        toLinear = SpaceTransferFunction(space, isOetf = false),
                        fromLinear = SpaceTransferFunction(space, isOetf = true),
                        min = space.getMinValue(0),
                        max = space.getMaxValue(0),
                        namedId = space.id
                    )
                } else {
                    // 无法识别，返回 SRGB
                    StandardSpaces.SRGB
                }
            }
        }
        // Every branch yields a spec, so callers never receive null.
        return spec
    }
}
