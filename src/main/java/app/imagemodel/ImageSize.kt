package app.imagemodel

/**
 * An image's dimensions in pixels.
 */
data class ImageSize(val width: Int, val height: Int)
