/*
 * Draws a results screen as stateless Compose UI driven entirely by its parameters.
 * OperationResultsGrid builds the themed scaffold with a top bar and snackbar host, then passes
 * every state value and callback down to renderContent, which picks one of four layouts: an empty
 * state, a processing progress bar, an overwriting progress bar, or the full results view. The
 * full view stacks a summary row, an optional promotion button, a grid of renderables, a
 * two-by-two block of action buttons and an optional ad. The only state kept here is the
 * remembered snackbar host; clicks are just reported upward through the lambdas.
 */
package operationresults

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.AdView
import com.pierfrancescosoffritti.flipper.R
import app.imagemodel.LoadState
import app.imagemodel.OverwriteState
import app.imagemodel.UiMessage
import app.permission.ToolbarAction
import app.permission.AdComposable
import app.permission.StandardTopAppBar
import app.permission.toSnackbarDuration
import app.progress.LinearProgressIndicator
import app.renderables.Renderable
import app.theme.AppTheme
import app.window.WindowSize
import app.window.WindowSizeClass

/**
 * Entry point of the screen; every callback defaults to a no-op, but the three availability flags
 * and selfPromotion have no defaults, so each caller must decide them explicitly.
 */
@Composable
fun OperationResultsGrid(
    windowSize: WindowSize = WindowSize(WindowSizeClass.MEDIUM, WindowSizeClass.MEDIUM),
    toolbarAction: ToolbarAction,
    renderables: List<Renderable>,

    loadState: LoadState = LoadState.NotStarted,
    overwriteState: OverwriteState = OverwriteState.NotStarted,
    actionsEnabled: Boolean = true,
    operationSummary: AnnotatedString = AnnotatedString(stringResource(R.string.operation_completed)),
    success: Boolean = true,

    snackbar: UiMessage? = null,

    adProvider: () -> AdView? = { null },
    onTopBarActionClick: () -> Unit = {},
    onSelfPromotionClick: () -> Unit = {},
    onTopStartClick: () -> Unit = {},
    onBottomStartClick: () -> Unit = {},
    onTopEndClick: () -> Unit = {},
    onBottomEndClick: () -> Unit = {},

    topStartAvailable: Boolean,
    bottomStartAvailable: Boolean,
    showBottomStart: Boolean,

    selfPromotion: SelfPromotion?,
) {
    // Remembered so the same host, and any snackbar it is showing or queueing, survives
    // recomposition instead of being recreated each frame.
    val snackbarHost = remember { SnackbarHostState() }

    // show each new message in the snackbar with its own duration
    LaunchedEffect(snackbar) {
        // The effect restarts only when the message value changes, so an equal message passed
        // again is not shown twice; switching to a new value or to null cancels the previous
        // coroutine, and a cancelled showSnackbar dismisses the snackbar it was showing.
        if (snackbar != null) {
            snackbarHost.showSnackbar(
                message = snackbar.message,
                duration = snackbar.duration.toSnackbarDuration(),
            )
        }
    }

    AppTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar gets both the caller's toolbarAction and a fixed navigation action whose
            // click is forwarded to onTopBarActionClick.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    StandardTopAppBar(
                        stringResource(R.string.results_title),
                        toolbarAction,
                        navigationAction = ToolbarAction(
                            R.drawable.ic_top_bar_action,
                            R.string.top_bar_action,
                            { onTopBarActionClick() },
                        ),
                    )
                },
                snackbarHost = {
                    SnackbarHost(snackbarHost)
                },
                containerColor = MaterialTheme.colorScheme.surface,
            ) { innerPadding ->
                Box(modifier = Modifier.padding(innerPadding)) {
                    renderContent(
                        renderables = renderables,

                        loadState = loadState,
                        overwriteState = overwriteState,
                        operationSummary = operationSummary,
                        success = success,
                        adProvider = adProvider,
                        selfPromotion = selfPromotion,
                        onSelfPromotionClick = onSelfPromotionClick,
                        actionsEnabled = actionsEnabled,

                        onTopStartClick = onTopStartClick,
                        onBottomStartClick = onBottomStartClick,
                        onTopEndClick = onTopEndClick,
                        onBottomEndClick = onBottomEndClick,

                        topStartAvailable = topStartAvailable,
                        bottomStartAvailable = bottomStartAvailable,
                        showBottomStart = showBottomStart,
                    )
                }
            }
        }
    }
}

@Composable
private fun renderContent(
    renderables: List<Renderable>,

    loadState: LoadState,
    overwriteState: OverwriteState,
    operationSummary: AnnotatedString,
    success: Boolean,
    adProvider: () -> AdView?,
    selfPromotion: SelfPromotion?,
    onSelfPromotionClick: () -> Unit,
    actionsEnabled: Boolean,

    onTopStartClick: () -> Unit,
    onBottomStartClick: () -> Unit,
    onTopEndClick: () -> Unit,
    onBottomEndClick: () -> Unit,

    topStartAvailable: Boolean,
    bottomStartAvailable: Boolean,
    showBottomStart: Boolean,
) {
    // Branch order decides priority: an empty list wins even while loading, so empty renderables
    // with LoadState.Progress shows the empty state and no progress bar; processing progress in
    // turn hides overwrite progress.
    when {
        renderables.isEmpty() -> {
            // The empty state fills the height left below the summary.
            Column {
                renderOperationSummary(
                    operationSummary,
                    success,
                    Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                )
                Spacer(Modifier.height(16.dp))
                renderEmptyState()
            }
        }
        // The resource string is formatted with the current and total counts, for example 3 and
        // 10, and the bar fills the whole content area in place of the results.
        loadState is LoadState.Progress -> {
            LinearProgressIndicator(
                stringResource(R.string.processing_progress, loadState.current, loadState.outOf),
                Modifier.fillMaxSize(),
                Color.White,
            )
        }
        // Reached only when the list is non-empty and processing is not in progress; formatted
        // with the done and total counts.
        overwriteState is OverwriteState.Loading -> {
            LinearProgressIndicator(
                stringResource(R.string.overwriting_progress, overwriteState.done, overwriteState.outOf),
                Modifier.fillMaxSize(),
                Color.White,
            )
        }
        else -> {
            Column {
                renderOperationSummary(
                    operationSummary,
                    success,
                    Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                )
                Spacer(Modifier.height(16.dp))
                // The promotion button and its 16dp gap are both skipped when there is nothing to
                // promote, so the grid moves up without leaving a blank space.
                if (selfPromotion != null) {
                    renderSelfPromotion(
                        selfPromotion,
                        Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        onSelfPromotionClick,
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // weight(1f) gives the grid all height left after the summary, controls and ad,
                // which keeps the controls pinned to the bottom and gives the lazy grid a bounded
                // height to scroll within.
                renderResultsList(
                    renderables,
                    Modifier.fillMaxWidth().padding(horizontal = 8.dp).weight(1f),
                )
                Spacer(Modifier.height(8.dp))
                // Enabling rules: top start needs actionsEnabled and topStartAvailable, bottom
                // start needs actionsEnabled and bottomStartAvailable, top end follows
                // actionsEnabled alone, and bottom end is always enabled. With actionsEnabled
                // false and topStartAvailable true, top start is still disabled.
                renderControls(
                    actionsEnabled && topStartAvailable,
                    actionsEnabled && bottomStartAvailable,
                    actionsEnabled,
                    onTopStartClick,
                    onBottomStartClick,
                    onTopEndClick,
                    onBottomEndClick,
                    Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    showBottomStart,
                )
                // The ad and its 8dp spacer are added only when the provider returns a view; a
                // null keeps the column ending at the controls.
                val ad = adProvider()
                if (ad != null) {
                    Spacer(Modifier.height(8.dp))
                    AdComposable(
                        { ad },
                        Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

@Composable
private fun renderControls(
    topStartEnabled: Boolean,
    bottomStartEnabled: Boolean,
    topEndEnabled: Boolean,
    onTopStartClick: () -> Unit,
    onBottomStartClick: () -> Unit,
    onTopEndClick: () -> Unit,
    onBottomEndClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBottomStart: Boolean,
) {
    Column(modifier = modifier) {
        Row {
            renderControlsButton(
                painterResource(R.drawable.ic_top_start),
                stringResource(R.string.top_start_action),
                Modifier.weight(1f),
                enabled = topStartEnabled,
                onClick = onTopStartClick,
            )
            Spacer(Modifier.width(8.dp))
            renderControlsButton(
                painterResource(R.drawable.ic_top_end),
                stringResource(R.string.top_end_action),
                Modifier.weight(1f),
                enabled = topEndEnabled,
                onClick = onTopEndClick,
            )
        }
        // Both rows split width the same way, two weight(1f) slots around an 8dp spacer, so bottom
        // buttons line up under the top ones even when bottom start is hidden.
        Row {
            if (showBottomStart) {
                renderControlsButton(
                    painterResource(R.drawable.ic_bottom_start),
                    stringResource(R.string.bottom_start_action),
                    Modifier.weight(1f),
                    enabled = bottomStartEnabled,
                    onClick = onBottomStartClick,
                )
            } else {
                // keeps the space of the hidden button
                Surface(modifier = Modifier.weight(1f)) {}
            }
            Spacer(Modifier.width(8.dp))
            // Passed positionally as modifier, color, enabled and onClick: this button uses its
            // own color resource instead of the theme primary and is never disabled.
            renderControlsButton(
                painterResource(R.drawable.ic_bottom_end),
                stringResource(R.string.bottom_end_action),
                Modifier.weight(1f),
                colorResource(R.color.bottom_end_action),
                true,
                onBottomEndClick,
            )
        }
    }
}

@Composable
private fun renderControlsButton(
    icon: Painter,
    label: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Disabled buttons turn icon and label gray; TextButton also receives enabled, so clicks are
    // ignored too.
    val contentColor = if (enabled) color else Color.Gray
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    ) {
        // 16dp gaps before the icon, between icon and label, and after the label; the label's
        // weight(1f) takes the rest of the width, so text stays left-aligned beside the icon and
        // all four buttons start their icons at the same inset.
        Spacer(Modifier.width(16.dp))
        Icon(icon, label, tint = contentColor)
        Spacer(Modifier.width(16.dp))
        Text(
            label,
            Modifier.weight(1f),
            color = contentColor,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
        )
        Spacer(Modifier.width(16.dp))
    }
}

@Composable
private fun renderEmptyState() {
    // fillMaxSize inside the column takes only the space below the summary, so the icon and text
    // are centred in that remainder, not on the whole screen.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painterResource(R.drawable.ic_empty_results),
                null,
                tint = Color.White,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.empty_results),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

@Composable
private fun renderResultsList(
    renderables: List<Renderable>,
    modifier: Modifier = Modifier,
) {
    // Adaptive(144.dp) fits as many columns of at least 144dp as the width allows and shares the
    // leftover among them. At 400dp with 8dp spacing: (400 + 8) / (144 + 8) ≈ 2.7, so 2 columns,
    // each (400 − 8) / 2 = 196dp wide.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(144.dp),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each cell hands drawing to the renderable, passing a fixed 144dp square; cells wider
        // than that, like the 196dp ones above, leave unused space beside the item.
        items(renderables) { renderable ->
            renderable.render(Modifier.size(144.dp))
        }
    }
}

@Composable
private fun renderOperationSummary(
    text: AnnotatedString,
    success: Boolean,
    modifier: Modifier,
) {
    // The circle behind the summary icon uses the success color or the failure color according to
    // the success flag, while the text stays white either way.
    val iconBackground = colorResource(
        if (success) {
            R.color.summary_success
        } else {
            R.color.summary_failure
        },
    )
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters: size and clip make a 52dp circle, background fills that whole
        // circle, and padding applied afterwards shrinks only the image, to 52 − 2 × 12 = 28dp.
        // Putting padding before background would shrink the coloured circle too.
        Image(
            painterResource(R.drawable.ic_summary),
            null,
            Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(iconBackground)
                .padding(12.dp),
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text,
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

@Composable
private fun renderSelfPromotion(
    promotion: SelfPromotion,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The promotion's icon and text are resource ids resolved here through painterResource and
    // stringResource; the whole button reports a single click through onClick.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
    ) {
        Icon(
            painterResource(promotion.icon),
            null,
            Modifier.size(36.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            stringResource(promotion.text),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
