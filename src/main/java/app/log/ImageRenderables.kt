package app.log

import app.imagemodel.ModelImage

/**
 * Wraps each ModelImage in a RenderableModelImage, keeping the list's order and size.
 */
fun List<ModelImage>.toRenderables(): List<Renderable> {
  return map { RenderableModelImage(it) }
}
