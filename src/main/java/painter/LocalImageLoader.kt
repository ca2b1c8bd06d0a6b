/*
 * Wraps a static composition local that holds an optional ImageLoader. Its default is null, so
 * reading current inside a composition returns the provided loader, or the context's default Coil
 * loader when none is provided.
 */
package painter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

import coil.ImageLoader
import coil.imageLoader

@JvmInline
value class ImageLoaderProvidableCompositionLocal(
	private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf<ImageLoader?> { null },
) {
	val current: ImageLoader
		@Composable
		get() = delegate.current ?: LocalContext.current.imageLoader
}
