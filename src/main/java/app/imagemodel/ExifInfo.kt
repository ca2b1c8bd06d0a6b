/*
 * Only quarter turns count as rotated; a 180-degree turn keeps width and height.
 */
package app.imagemodel

/**
 * What an image's EXIF orientation says: mirrored, and turned by how many degrees.
 */
data class ExifInfo(val isFlipped: Boolean, val rotationDegrees: Int) {
    val isRotated: Boolean get() = rotationDegrees == 90 || rotationDegrees == 270
}
