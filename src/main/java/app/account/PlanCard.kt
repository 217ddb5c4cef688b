/*
 * Draws a plan as a vertical card: a header row with the name and an optional badge, then the
 * price, then a footer row with the period and an optional action button. Invoking an instance
 * composes this layout from the fields passed to the constructor; no state is kept between
 * recompositions. Pressing the button hands the same plan back to the caller through onClick.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.language.AppColors
import theme.AppTheme
import theme.Corners
import app.ui.language.Dimens
import theme.TextSizes

/**
 * Renders one PlanItem as a card. It implements @Composable () -> Unit, so an instance can be
 * passed wherever composable content is expected.
 */
class PlanCard(
    val plan: PlanItem,
    val colors: AppColors,
    val actionLabel: String?,
    val onClick: (PlanItem) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Fills the available width inside fixed padding and centers each child horizontally, so
        // the rows and price line up on a shared axis.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the name all width the badge does not use, which pushes the
                // badge to the row's end.
                Text(
                    text = plan.name,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The badge appears only when isCurrent is true; it shows a fixed text in the
                // accent color.
                if (plan.isCurrent) {
                    Text(
                        text = "最划算",
                        color = colors.accent,
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = TextSizes.badge),
                    )
                }
            }

            // The same spacing height separates the header from the price here and the price from
            // the footer below.
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            Text(
                text = plan.price,
                color = colors.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            // The spacedBy gap applies only when the button is present, because a single child has
            // nothing to space from.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f keeps the period text on the left and the button at its natural width
                // on the right.
                Text(
                    text = plan.period,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                )

                // A null, empty or whitespace-only label hides the button, so the card cannot be
                // clicked.
                if (!actionLabel.isNullOrBlank()) {
                    // The click sends this card's plan to onClick, so one handler can serve many
                    // cards. The fill and content colors come from AppTheme, not from the colors
                    // parameter.
                    Button(
                        onClick = { onClick(plan) },
                        shape = RoundedCornerShape(Corners.button),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppTheme.colors.onBrand,
                            contentColor = AppTheme.colors.brandFill,
                        ),
                    ) {
                        // The check above ensures a non-blank label here, so the empty fallback is
                        // never shown.
                        Text(text = actionLabel ?: "")
                    }
                }
            }
        }
    }
}
