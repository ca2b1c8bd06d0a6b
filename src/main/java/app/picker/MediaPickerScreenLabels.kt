/*
 * Holds the select-button text and the description text that the activity passes to the media
 * picker screen.
 */
package app.picker

data class MediaPickerScreenLabels(
    val selectMedia: String,
    val description: String,
)
