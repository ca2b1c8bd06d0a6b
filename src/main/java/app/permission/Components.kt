/*
 * Shared Compose building blocks: a host for an Android ad view, top app bars, an extended FAB
 * that can be switched off, and a mapping from message durations to snackbar durations.
 * toolbarAction builds a single ToolbarAction. StandardTopAppBar picks the centered or the
 * start-aligned bar, and both hand each ToolbarAction to Render, which turns it into a tinted icon
 * button.
 */
package app.permission

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.imagemodel.MessageDuration
import com.google.android.gms.ads.AdView
import com.pierfrancescosoffritti.flipper.R

/**
 * AndroidView calls its factory when the view is first created, so adViewProvider runs then rather
 * than on every recomposition; the modifier sizes the host view.
 */
@Composable
fun AdComposable(adViewProvider: () -> AdView, modifier: Modifier = Modifier) = AndroidView(
    factory = { _ -> adViewProvider() }, modifier = modifier
)

/**
 * The title is a single bold 16sp line that ends in an ellipsis when too long. The navigation slot
 * stays empty when navigationAction is null, while the actions slot always shows exactly one
 * action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CenterAlignStandardTopAppBar(
    title: String, action: ToolbarAction, navigationAction: ToolbarAction? = null
) = CenterAlignedTopAppBar(
    title = {
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    },
    navigationIcon = { navigationAction?.let { Render(it) } },
    actions = { Render(action) }
)

/**
 * This matches the centered bar except that TopAppBar places the title at the start; keep the two
 * in step, since StandardTopAppBar switches between them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LeftAlignStandardTopAppBar(
    title: String, action: ToolbarAction, navigationAction: ToolbarAction? = null
) = TopAppBar(
    title = {
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    },
    navigationIcon = { navigationAction?.let { Render(it) } },
    actions = { Render(action) }
)

@Composable
fun StandardExtendedFab(
    icon: @Composable () -> Unit,
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // A disabled button shows no ripple, ignores clicks and uses fixed grey colors
    val rippleTheme = if (enabled) {
        LocalRippleTheme.current
    } else {
        NoRippleTheme
    }
    // The button and any composables passed as text or icon read LocalRippleTheme inside this
    // provider, so they all see the chosen ripple theme.
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        // Clicks are dropped by handing the button a no-op lambda in place of onClick.
        val action = if (enabled) {
            onClick
        } else {
            {}
        }
        val containerColor = if (enabled) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            Color(0xFF292E3A)
        }
        val contentColor = if (enabled) {
            MaterialTheme.colorScheme.onPrimaryContainer
        } else {
            Color(0xFF4A6085)
        }
        ExtendedFloatingActionButton(
            text = text,
            icon = icon,
            onClick = action,
            modifier = modifier,
            containerColor = containerColor,
            contentColor = contentColor
        )
    }
}

/**
 * Both resource ids are resolved on each composition: icon becomes a painter, and
 * contentDescription is read through the context's getString for accessibility. The tint follows
 * the theme's onSurfaceVariant.
 */
@Composable
private fun Render(action: ToolbarAction) = IconButton(
    onClick = { action.onClick() }, content = {
        Icon(
            painter = painterResource(action.icon),
            contentDescription = LocalContext.current.getString(
                action.contentDescription
            ),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    })

/**
 * The when is exhaustive, so adding a MessageDuration value fails to compile until it is mapped
 * here.
 */
fun MessageDuration.toSnackbarDuration() = when (this) {
    MessageDuration.SHORT -> SnackbarDuration.Short
    MessageDuration.LONG -> SnackbarDuration.Long
    MessageDuration.INDEFINITE -> SnackbarDuration.Indefinite
}

fun toolbarAction(
    customerSupportEnabled: Boolean,
    showCustomerSupport: () -> Unit,
    showPaywall: () -> Unit
): ToolbarAction {
    // Only one of the two callbacks is wired in. For example, customerSupportEnabled = false gives
    // the paywall icon and text, and the returned action never calls showCustomerSupport.
    return if (customerSupportEnabled) {
        ToolbarAction(icon = R.drawable.customer_support, contentDescription = R.string.customer_support,
            onClick = { showCustomerSupport() })
    } else {
        ToolbarAction(icon = R.drawable.paywall, contentDescription = R.string.paywall,
            onClick = { showPaywall() })
    }
}

/**
 * centerAligned defaults to false, so callers get the start-aligned bar unless they ask for the
 * centered one.
 */
@Composable
fun StandardTopAppBar(
    text: String,
    toolbarAction: ToolbarAction,
    centerAligned: Boolean = false,
    navigationAction: ToolbarAction? = null
) {
    if (centerAligned) {
        CenterAlignStandardTopAppBar(text, toolbarAction, navigationAction)
    } else {
        LeftAlignStandardTopAppBar(text, toolbarAction, navigationAction)
    }
}
