/*
 * Renders the media picker screen and sends every way of starting a selection to the single
 * onSelectMediaClick callback: the extended FAB, the clickable centre area and the FAB's
 * tap-target highlight. MediaPickerScreen holds the snackbar state, shows the optional ad banner
 * above a Scaffold and wraps it all in the tap-target coordinator. CenterContent and
 * SelectMediaFab are stateless and take their text from the same labels object. Snackbars come
 * from the message parameter, so the caller controls them by passing a new UiMessage.
 */
package app.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme
import com.google.android.gms.ads.AdView
import com.pierfrancescosoffritti.flipper.R
import app.imagemodel.UiMessage
import app.permission.AdComposable
import app.permission.StandardTopAppBar
import app.permission.ToolbarAction
import app.permission.toSnackbarDuration
import com.pierfrancescosoffritti.taptargetcompose.TapTargetCoordinator
import com.pierfrancescosoffritti.taptargetcompose.TapTargetStyle
import com.pierfrancescosoffritti.taptargetcompose.TextDefinition

/**
 * Primary layout for the media selection screen.
 */
@Composable
fun MediaPickerScreen(
    appName: String,
    toolbarAction: ToolbarAction,
    labels: MediaPickerScreenLabels,
    adProvider: () -> AdView? = { null },
    onSelectMediaClick: () -> Unit = {},

    message: UiMessage? = null,

    showTapTarget: Boolean = false,
    onTapTargetDismiss: () -> Unit = {}
) {
    // Remembered so the same host survives recomposition, because the effect below and the
    // Scaffold's SnackbarHost must share one instance.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on message, so a new value cancels any snackbar still pending and shows the new one. A
    // value equal to the previous one does not restart the effect, and null shows nothing.
    LaunchedEffect(message) {
        message?.let {
            // Suspends until the snackbar is dismissed or its duration runs out.
            snackbarHostState.showSnackbar(
                message = it.message,
                duration = it.duration.toSnackbarDuration()
            )
        }
    }

    // Theme wraps all content so that every MaterialTheme colour and typography lookup below
    // resolves to the app theme.
    AppTheme {
        // When showTapTarget is true, the coordinator presents the targets registered with
        // Modifier.tapTarget inside it. onComplete forwards to the caller, which is expected to
        // clear the flag.
        TapTargetCoordinator(
            showTapTargets = showTapTarget,
            onComplete = { onTapTargetDismiss() }
        ) {

            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Invoked on every recomposition. A null result leaves out the banner, and
                    // when present it sits above the Scaffold, pushing the top bar down rather
                    // than overlaying it.
                    adProvider()?.let {
                        AdComposable(
                            adViewProvider = { it },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    // Placed after the ad in the Column, so fillMaxSize gets only the height left
                    // over. The FAB is the only tap target here, so precedence 0 shows it first.
                    // Tapping the highlighted target starts the same selection as the FAB itself.
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            StandardTopAppBar(appName, toolbarAction, true)
                        },
                        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
                        floatingActionButton = {
                            SelectMediaFab(
                                labels = labels,
                                modifier = Modifier.tapTarget(
                                    precedence = 0,
                                    title = TextDefinition(
                                        labels.selectMedia,
                                        MaterialTheme.typography.titleLarge,
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontWeight = FontWeight.Bold
                                    ),
                                    description = TextDefinition(
                                        labels.description,
                                        MaterialTheme.typography.bodyMedium,
                                        color = MaterialTheme.colorScheme.onPrimary
                                    ),
                                    tapTargetStyle = TapTargetStyle(colorResource(R.color.tap_target_background), 1f),
                                    onTargetClick = { onSelectMediaClick() }
                                ),
                                onClick = onSelectMediaClick
                            )
                        },
                        floatingActionButtonPosition = FabPosition.End,
                        containerColor = MaterialTheme.colorScheme.background
                    ) { paddingValues ->

                        CenterContent(
                            labels = labels,
                            modifier = Modifier.padding(paddingValues),
                            onClick = onSelectMediaClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Central area providing an alternative entry point.
 */
@Composable
private fun CenterContent(
    labels: MediaPickerScreenLabels,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Padding comes before fillMaxSize and clickable, so the touch area stays clear of the top bar
    // and FAB region. A tap anywhere inside starts a selection.
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null because the illustration is decorative; screen readers get
        // the two texts below.
        Image(
            painter = painterResource(R.drawable.media_picker_illustration),
            contentDescription = null
        )
        // Same label as the FAB and tap-target title, so all entry points read alike.
        Text(
            text = labels.selectMedia,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(R.string.media_picker_hint),
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Floating action button that starts media selection.
 */
@Composable
private fun SelectMediaFab(
    labels: MediaPickerScreenLabels,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The icon has no description since the adjacent text label already names the action.
    ExtendedFloatingActionButton(
        text = { Text(labels.selectMedia) },
        icon = { Icon(Icons.Filled.Add, contentDescription = null) },
        onClick = onClick,
        modifier = modifier
    )
}
