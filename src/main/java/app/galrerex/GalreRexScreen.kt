package app.galrerex

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltipBox
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core.hasTutorialFlag
import app.core.setTutorialFlag
import app.imagemodel.OverwriteDialogViewModel
import app.imagemodel.Transformation
import app.gallery.ImageEditorViewModel
import app.permission.StandardExtendedFab
import app.theme.AppTheme
import com.pierfrancescosoffritti.flipper.R
import com.pierfrancescosoffritti.taptargetcompose.TapTargetCoordinator
import com.pierfrancescosoffritti.taptargetcompose.TapTargetStyle
import com.pierfrancescosoffritti.taptargetcompose.TextDefinition

/**
 * Renders the actual control button content inside a plain tooltip box.
 *
 * @param definition Source configuration for the control button.
 * @param modifier Modifier instance forwarded to the `Button`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun drawControlButton(
    definition: ControlButtonDefinition,
    modifier: Modifier = Modifier
) {
    PlainTooltipBox(
        tooltip = {
            Text(
                text = definition.description,
                modifier = Modifier.padding(4.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    ) {
        // The tooltip anchor is attached only while the button is enabled, so a disabled control
        // passes its modifier through unchanged and shows no tooltip.
        val anchoredModifier = if (definition.isEnabled) {
            modifier.tooltipAnchor()
        } else {
            modifier
        }

        // An active control, meaning its transformation is already applied, gets the primary tint
        // so the user can see which edits are in effect.
        val iconTint = if (definition.isActive) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurface
        }

        val disabledContentColor = if (definition.isEnabled) {
            MaterialTheme.colorScheme.onSurface
        } else {
            // Disabled icons are drawn in onSurface at 38% opacity, so they read as inactive
            // against the container.
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
        }

        Button(
            onClick = { definition.action() },
            modifier = anchoredModifier,
            enabled = definition.isEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = iconTint,
                disabledContentColor = disabledContentColor
            ),
            contentPadding = PaddingValues(24.dp)
        ) {
            // The description doubles as the icon's content description for accessibility.
            Icon(definition.icon, definition.description)
        }
    }
}

/**
 * Renders the control row and save FAB as well as the optional tutorial tap target.
 *
 * @param flipHorizontal Configuration for horizontal flip control.
 * @param flipVertical Configuration for vertical flip control.
 * @param rotateLeft Configuration for rotate-left control.
 * @param saveEnabled Whether the save action is allowed to execute.
 * @param onSave Callback invoked when the user taps save.
 * @param showTutorial Visibility flag for the tutorial tap target.
 * @param onTutorialDismiss Callback invoked when the tutorial completes.
 */
@Composable
private fun drawControlsScreen(
    flipHorizontal: ControlButtonDefinition,
    flipVertical: ControlButtonDefinition,
    rotateLeft: ControlButtonDefinition,
    saveEnabled: Boolean = false,
    onSave: () -> Unit = {},
    showTutorial: Boolean = false,
    onTutorialDismiss: () -> Unit = {}
) {
    AppTheme {
        // Keyed on the callback, so the wrapper is rebuilt only when a different onTutorialDismiss
        // instance is passed.
        val dismissTutorial = remember(onTutorialDismiss) {
            { onTutorialDismiss() }
        }

        TapTargetCoordinator(
            showTapTargets = showTutorial,
            onComplete = dismissTutorial
        ) {
            Surface(Modifier.fillMaxWidth()) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(16.dp))

                    Row {
                        // Only the horizontal flip button carries a tap target. Tapping the target
                        // runs the same action as tapping the button.
                        drawControlButton(
                            flipHorizontal,
                            Modifier.tapTarget(
                                title = TextDefinition(
                                    text = stringResource(R.string.flip_image),
                                    textStyle = MaterialTheme.typography.titleLarge,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.onSurface
                                ),
                                description = TextDefinition(
                                    text = stringResource(R.string.feature_discovery_flip_image_description),
                                    textStyle = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                ),
                                precedence = 0,
                                tapTargetStyle = TapTargetStyle(
                                    backgroundColor = colorResource(R.color.tutorial),
                                    backgroundAlpha = 1f
                                ),
                                onTargetClick = { flipHorizontal.action() }
                            )
                        )
                        Spacer(Modifier.width(8.dp))
                        drawControlButton(flipVertical)
                        Spacer(Modifier.width(8.dp))
                        drawControlButton(rotateLeft)
                    }

                    Spacer(Modifier.height(16.dp))

                    drawSaveFab(onSave, saveEnabled)
                }
            }
        }
    }
}


/**
 * Binds the generic control screen to the concrete image editor.
 */
@Composable
fun drawFlipImageControls(imageFlipperViewModel: ImageEditorViewModel, viewUpdatesViewModel: OverwriteDialogViewModel) {

    val context = LocalContext.current
    // The tutorial flag lives in this preferences file. Reading and writing it under any other
    // name would lose the flag.
    val sharedPreferences = context.getSharedPreferences(
        "imageViewActivity_sharedPreferences",
        Context.MODE_PRIVATE
    )

    // All three definitions start disabled and inactive. Their isEnabled and isActive are
    // overwritten below from LiveData before drawControlsScreen reads them.
    val flipHorizontal = ControlButtonDefinition(
        icon = painterResource(R.drawable.flip_horizontal_24dp),
        description = "Flip horizontally",
        isActive = false,
        isEnabled = false,
        action = { imageFlipperViewModel.toggleFlipHorizontal() }
    )

    val flipVertical = ControlButtonDefinition(
        icon = painterResource(R.drawable.flip_vertical_24dp),
        description = "Flip vertically",
        isActive = false,
        isEnabled = false,
        action = { imageFlipperViewModel.toggleFlipVertical() }
    )

    val rotateLeft = ControlButtonDefinition(
        icon = painterResource(R.drawable.rotate_90_degrees_24dp),
        description = "Rotate left",
        isActive = false,
        isEnabled = false,
        action = { imageFlipperViewModel.rotate() }
    )

    // Until the LiveData emits, controlsEnabled is false, so every control and save stay disabled.
    val controlsEnabled by viewUpdatesViewModel.controlsEnabled.observeAsState(false)
    flipHorizontal.isEnabled = controlsEnabled
    flipVertical.isEnabled = controlsEnabled
    rotateLeft.isEnabled = controlsEnabled

    val modelImages by imageFlipperViewModel.modelImages.observeAsState(emptyList())
    // Only the first image is considered. An empty list gives null, which yields no
    // transformations and leaves every control inactive.
    val currentModel = modelImages.firstOrNull()
    val transformations = currentModel?.transformations.orEmpty()

    val hasFlipHorizontal = transformations.any { it is Transformation.FlipHorizontal }
    val hasFlipVertical = transformations.any { it is Transformation.FlipVertical }
    val hasRotate = transformations.any { it is Transformation.RotateLeft }

    flipHorizontal.isActive = hasFlipHorizontal
    flipVertical.isActive = hasFlipVertical
    rotateLeft.isActive = hasRotate

    // Save needs at least one transformation and the controls enabled. For example, a horizontal flip
    // while controlsEnabled is false still leaves save disabled.
    val saveEnabled = (hasFlipHorizontal || hasFlipVertical || hasRotate) && controlsEnabled

    // requestOverwrite runs before save.
    val onSave = {
        viewUpdatesViewModel.requestOverwrite()
        imageFlipperViewModel.save()
    }

    // The tutorial shows only while fabTutorialVisible is true and the flag is unset. Dismissing
    // it sets the flag, so it stays hidden afterwards.
    val showTutorial = viewUpdatesViewModel.fabTutorialVisible.observeAsState(false).value &&
            !sharedPreferences.hasTutorialFlag()


    drawControlsScreen(
        flipHorizontal = flipHorizontal,
        flipVertical = flipVertical,
        rotateLeft = rotateLeft,
        saveEnabled = saveEnabled,
        onSave = onSave,
        showTutorial = showTutorial,
        onTutorialDismiss = {
            sharedPreferences.setTutorialFlag()
        }
    )

}


/**
 * Renders the save FAB.
 *
 * @param onClick Handler invoked when the FAB is tapped.
 * @param enabled Controls whether the interaction is allowed.
 * @param modifier Optional modifier for placement/styling.
 */
@Composable
private fun drawSaveFab(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The label and the icon are passed by name, so they land in StandardExtendedFab's text and
    // icon slots.
    StandardExtendedFab(
        text = {
            Text(
                text = stringResource(R.string.save),
                style = MaterialTheme.typography.titleMedium
            )
        },
        icon = {
            // The icon has no content description because the Save label beside it already names
            // the action.
            Icon(
                painter = painterResource(R.drawable.save_24dp),
                contentDescription = null
            )
        },
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
    )
}
