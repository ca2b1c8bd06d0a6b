/*
 * Closed set of image transformations, each carrying an Int value. RotateLeft also holds a Float
 * rotation.
 */
package app.imagemodel

sealed class Transformation private constructor(
    val value: Int,
) {
    object FlipVertical : Transformation(0)
    object FlipHorizontal : Transformation(0)
    object RotateRight : Transformation(2)
    data class RotateLeft(val rotation: Float) : Transformation(0)
}
