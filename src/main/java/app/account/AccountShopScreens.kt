/*
 * Draws two stateless Compose screens: an account page with the user's name, VIP status, points, a
 * remaining-time figure and ways into the shop, and a shop page that lists plan tiers from a
 * catalog state. Both build their sections from AccountBlock surfaces separated by ModuleDivider,
 * inside a vertically scrolling column. All data comes in as parameters, and every user action
 * goes back out through callbacks. The only state the screens hold is the remembered scroll
 * position.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import common.AppTheme
import common.Corners
import app.ui.language.Dimens
import common.ModuleDivider
import common.TouchTarget

/**
 * Fills the full width with a Surface and passes the caller's content straight through. The
 * default background is the theme surface colour, and callers pass the success colour to mark a
 * VIP row or a highlighted plan.
 */
@Composable
private fun AccountBlock(
    background: Color = AppTheme.colors.surface,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = background,
        content = content
    )
}

/**
 * Keeps no data of its own, so the caller has to supply new values to change what is shown. Null
 * name and points title show as empty text rather than hiding their rows.
 */
@Composable
fun AccountScreen(
    accountName: String?,
    isVip: Boolean,
    pointsTitle: String?,
    remainingMillis: Long?,
    resetText: String,
    onOpenSettings: () -> Unit,
    onOpenShop: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AppTheme.colors
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        // Places the settings button on its own right-aligned row. sizeIn keeps the tappable area
        // at least TouchTarget.minSize in each direction, however small the icon is.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontal, vertical = Dimens.small),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onOpenSettings,
                modifier = Modifier.sizeIn(minWidth = TouchTarget.minSize, minHeight = TouchTarget.minSize)
            ) {
                Icon(
                    imageVector = Icons.Filled.Settings,
                    contentDescription = "设置",
                    tint = colors.highlight
                )
            }
        }
        Column(modifier = Modifier.padding(vertical = Dimens.padding)) {
            AccountBlock {
                Row(
                    modifier = Modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.padding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Gives the avatar the first character of the name, so a name of "Ab" shows
                    // "A". A null or empty name leaves the avatar box with no text.
                    Avatar(accountName?.take(1).orEmpty())
                    Spacer(modifier = Modifier.size(Dimens.padding))
                    Text(
                        text = accountName.orEmpty(),
                        color = if (isVip) colors.highlight else colors.muted
                    )
                }
            }
            ModuleDivider()
            // A VIP account gets the success background and the highlight text colour. The cart
            // shortcut beside the title appears only for non-VIP accounts.
            AccountBlock(background = if (isVip) colors.success else colors.surface) {
                Row(
                    modifier = Modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.padding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = pointsTitle.orEmpty(),
                        modifier = Modifier.weight(1f),
                        color = if (isVip) colors.highlight else colors.muted
                    )
                    if (!isVip) {
                        OutlinedButton(onClick = onOpenShop) {
                            Icon(imageVector = Icons.Filled.ShoppingCart, contentDescription = null)
                        }
                    }
                }
            }
            ModuleDivider()
            AccountBlock {
                Column(modifier = Modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.padding)) {
                    Text(
                        text = resetText,
                        color = colors.muted,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // A null value hides this line entirely; any other value, including zero, is
                    // shown as points (1 point = 60 s, rounded up).
                    if (remainingMillis != null) {
                        // With 61_000 ms the sum is 120_999, which divides to 2 points. Exactly
                        // 60_000 ms gives 1 point, and 0 ms gives 0 points. A negative value is
                        // first raised to 0, so it also shows 0.
                        Text(text = "${(remainingMillis.coerceAtLeast(0) + 59_999L) / 60_000L} 点", color = colors.highlight)
                    }
                }
            }
            ModuleDivider()
            // Unlike the cart icon above, this shop button appears whether or not the account is
            // VIP.
            AccountBlock {
                Button(
                    onClick = onOpenShop,
                    modifier = Modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.padding),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.accent)
                ) {
                    Text(text = "商城")
                }
            }
        }
    }
}

/**
 * Sizes the box as Dimens.size plus Dimens.padding and centres the text on a rounded
 * accent-coloured background.
 */
@Composable
private fun Avatar(name: String) {
    Box(
        modifier = Modifier
            .size(Dimens.size + Dimens.padding)
            .background(AppTheme.colors.accent, RoundedCornerShape(Corners.radius)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = name,
            color = AppTheme.colors.highlight,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Only the CatalogLoaded state yields plans to list. The title works as a gate: while it is null
 * or blank, the screen lists the plans but disables every buy button.
 */
@Composable
fun ShopScreen(
    catalog: CatalogState,
    title: String?,
    onBack: () -> Unit,
    onBuy: (PlanItem) -> Unit,
    onRetry: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Loading and error states both give an empty list, so the plan loop below draws nothing for
    // them.
    val plans = (catalog as? CatalogLoaded)?.plans ?: emptyList()
    val colors = AppTheme.colors
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(rememberScrollState())
            .padding(vertical = Dimens.padding)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontal),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedButton(onClick = onBack, shape = RoundedCornerShape(Corners.radius)) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.size(Dimens.padding))
        // Status line for a failed load or an empty plan list
        val message = when (catalog) {
            // This when is an expression with no else branch, so these three cases must cover
            // every CatalogState. Loading sets no message, so the screen shows only the back row
            // until the state changes.
            CatalogLoading -> null
            CatalogError -> "暂时无法获取档位，请稍后重试。"
            is CatalogLoaded -> if (catalog.plans.isEmpty()) "当前没有可购买的档位。" else null
        }
        if (message != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.horizontal, vertical = Dimens.padding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = message,
                    modifier = Modifier.weight(1f),
                    color = colors.muted,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Only the error state offers a retry. An empty loaded list shows its message with
                // no button, and onRetry does nothing if the caller leaves the default.
                if (catalog is CatalogError) {
                    OutlinedButton(onClick = onRetry, shape = RoundedCornerShape(Corners.radius)) {
                        Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
                    }
                }
            }
        }
        // Draws a divider only before the second and later plans, so none appears above the first
        // plan.
        plans.forEachIndexed { index, plan ->
            if (index > 0) {
                ModuleDivider()
            }
            // A plan marked highlighted gets the success background, the same colour a VIP account
            // uses on the account screen.
            AccountBlock(background = if (plan.highlighted) colors.success else colors.surface) {
                Row(
                    modifier = Modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.padding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(text = plan.name, style = MaterialTheme.typography.bodyMedium)
                        Text(text = plan.price, color = colors.highlight, style = MaterialTheme.typography.titleLarge)
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // The click passes the whole PlanItem to onBuy. The button is enabled under
                    // the same title check that shows the notice at the end of the list.
                    Button(
                        onClick = { onBuy(plan) },
                        enabled = !title.isNullOrBlank(),
                        colors = ButtonDefaults.buttonColors(containerColor = colors.accent)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ShoppingCart,
                            contentDescription = null,
                            tint = colors.highlight
                        )
                    }
                }
            }
        }
        // Explains the disabled buy buttons. The notice appears even when there are no plans,
        // because it depends only on the title.
        if (title.isNullOrBlank()) {
            ModuleDivider()
            Text(
                text = "购买入口地址还没从服务端拿到，暂时不能在这里下单。",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.horizontal, vertical = Dimens.medium),
                color = colors.muted,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Makes the private Avatar drawing reachable from outside this file without changing it.
 */
@Composable
fun Avatar3(initial: String) = Avatar(initial)
