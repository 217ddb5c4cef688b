package app.ui.language

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Size tokens the screens read. Spacing steps are 4, 8, 12 and 16 dp; several names stand for
// one step.
object Dimens {
    val spacingXSmall = 4.dp
    val spacingXs = spacingXSmall
    val spacingSmall = 8.dp
    val spacingS = spacingSmall
    val spacingSm = spacingSmall
    val spaceSmall = spacingSmall
    val small = spacingSmall
    val gap = spacingSmall
    val rowGap = spacingSmall
    val itemSpacing = spacingSmall
    val buttonSpacing = spacingSmall
    val paddingVertical = spacingSmall
    val verticalPadding = spacingSmall
    val itemPaddingVertical = spacingSmall
    val rowVerticalPadding = spacingSmall
    val lineVerticalPadding = spacingXSmall
    val spacingMedium = 12.dp
    val spacingM = spacingMedium
    val spacingMd = spacingMedium
    val spaceMedium = spacingMedium
    val medium = spacingMedium
    val spacing = spacingMedium
    val padding = spacingMedium
    val sectionPaddingVertical = spacingMedium
    val spacingLarge = 16.dp
    val spacingL = spacingLarge
    val spacingLg = spacingLarge
    val spaceLarge = spacingLarge
    val horizontal = spacingLarge
    val horizontalPadding = spacingLarge
    val paddingHorizontal = spacingLarge
    val sectionPaddingHorizontal = spacingLarge
    val sectionSpacing = spacingLarge
    val hingeGap = 24.dp
    val size = 28.dp

    // The navigation tabs' selection chip is (xxl + sm) x (xl + xs): 64 x 32 dp.
    val xs = spacingXSmall
    val sm = spacingSmall
    val xl = size
    val xxl = 56.dp

    // SquareSwitch: a 52 dp track, a 28 dp knob and 2 dp padding.
    val baseSize = 28.dp
    val extraWidth = 24.dp
    val extraHeight = 4.dp
    val inset = 4.dp
}

object Spacing {
    val tight = Dimens.spacingXSmall
    val small = Dimens.spacingSmall
    val gap = Dimens.spacingSmall
    val innerVertical = Dimens.spacingSmall
    val medium = Dimens.spacingMedium
    val innerHorizontal = Dimens.spacingMedium
    val gutter = Dimens.spacingLarge
    val sectionHorizontal = Dimens.spacingLarge
    val large = 24.dp
}

object Sizes {
    val minRowHeight = MinTouchTargetSize
    val actionButtonHeight = MinTouchTargetSize
}

val MinTouchHeight = MinTouchTargetSize

object CornerRadii {
    val small = 6.dp
    val medium = 12.dp
    val large = 16.dp
}

object Corners {
    val radius = 8.dp
    val button = radius
    val medium = CornerRadii.medium
}

object CornerTokens {
    val radius = 4.dp
    val chip = Corners.radius
}

object ButtonShape {
    val small = CornerRadii.small
    val medium = CornerRadii.medium
    val large = CornerRadii.large
    val cornerRadius = Corners.radius
    val rounded = Corners.radius
    val panelCornerRadius = CornerRadii.medium
    val pill = 100.dp
}

// Text sizes, taken from the sp values of SpacingTokens.
object TextSizes {
    val title = 20.sp
    val body = 15.sp
    val caption = 13.sp
    val badge = 12.5.sp
}

object TypeTokens {
    val subtitle = 28.sp
}

// Subtitle text sizes run from 18 to 56 sp, as the settings clamp them.
val MinSubtitleTextSize = 18.sp
val MaxSubtitleTextSize = 56.sp
val SubtitleRowPadding = 6.dp
val SubtitleRowSpacing = 4.dp
val SubtitleListSidePadding = CONTENT_PADDING
val SubtitleListBottomPadding = CONTENT_PADDING
val ArrowCornerRadius = ARROW_SIZE_DP / 2

object LayoutDefaults {
    @Composable
    fun railPadding(): PaddingValues = RailPadding.INSTANCE.railPadding(androidx.compose.runtime.currentComposer, 0)
}

/** The sides of the system insets a navigation rail keeps clear of. */
fun railSides(insets: WindowInsets): WindowInsets = insets.only(WindowInsetsSides.Start + WindowInsetsSides.Vertical)
